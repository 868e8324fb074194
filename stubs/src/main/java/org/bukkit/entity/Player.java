// Stand-in for Bukkit's Player: an online player, whom the server implements.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends CommandSender {

	String getName();

	/** Permission names compare ignoring case. */
	boolean hasPermission(String name);

	void openInventory(Inventory inventory);

	/** The player's own 36 slots. */
	Inventory getInventory();

}
