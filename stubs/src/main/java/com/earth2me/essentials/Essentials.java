// Stand-in for the Essentials plug-in: one User, holding a nickname, for each player.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Essentials implements Plugin {

	private final Map<String, User> users = new HashMap<>();

	public User getUser(Player player) {
		return users.computeIfAbsent(player.getName(), name -> new User());
	}

}
