/*
 * Lets players choose a coloured or formatted Essentials nickname from a chest-style menu. The
 * /nick command opens the menu through openGUI, which fills a 36-slot inventory with named wool
 * and anvil items. onClick then recognises the menu by its title, identifies the clicked item by
 * its display name and, if the player holds the matching permission, sets the Essentials nickname
 * to a formatting code followed by the player's own name. Both paths share the color helper and
 * the Essentials handle stored in onEnable, so onEnable must have run before any click is handled.
 */
package com.DordaRio.CoderConnor.NicknamePlus;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class NicknamePlus extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable; onClick uses it to fetch the clicking player's Essentials User record,
	 * whose nickname it changes.
	 */
	Essentials ess;

	@Override
	public void onEnable(){
		
		// Writes the bundled config to the data folder only when none exists yet, so the PREFIX
		// key that every message reads is available.
		saveDefaultConfig();
		
		// Registering this object as a listener is what routes InventoryClickEvent to onClick;
		// without it the menu would open but clicks would do nothing.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		// Looked up by plugin name and cast to Essentials.
		ess = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");

	}

	@SuppressWarnings("deprecation")
	public String color(String message) {

		// Replaces each & that precedes a valid code character with the section sign the client
		// reads as formatting, e.g. "&aLight green" becomes "§aLight green". Menu items and the
		// strings onClick compares against both pass through here, so they use the same encoding.
		return ChatColor.translateAlternateColorCodes('&', message);

	}

	String prefix = color(getConfig().getString("PREFIX"));

	public void openGUI(Player ply){

		// 36 slots is four rows of nine. onClick finds the menu by this title using a
		// case-insensitive match, so "menu" here still matches its "Menu".
		Inventory Menu = Bukkit.createInventory(null, 36, color("&6&lNickname menu"));

		// The wool colour is given by the item's damage value
		ItemStack LG = new ItemStack(Material.WOOL, 1, (short) 5);

		ItemStack LB = new ItemStack(Material.WOOL, 1, (short) 3);

		ItemStack LR = new ItemStack(Material.WOOL, 1, (short) 14);

		ItemStack P = new ItemStack(Material.WOOL, 1, (short) 6);

		ItemStack Y = new ItemStack(Material.WOOL, 1, (short) 4);

		ItemStack DB = new ItemStack(Material.WOOL, 1, (short) 11);

		ItemStack G = new ItemStack(Material.WOOL, 1, (short) 13);

		ItemStack C = new ItemStack(Material.WOOL, 1, (short) 9);

		// Some items share a damage value with another item, e.g. 14 for LR and R and 11 for DB
		// and B. onClick tells items apart only by display name, so every name must stay distinct.
		ItemStack R = new ItemStack(Material.WOOL, 1, (short) 14);

		ItemStack PP = new ItemStack(Material.WOOL, 1, (short) 10);

		ItemStack GO = new ItemStack(Material.WOOL, 1, (short) 1);

		ItemStack LGG = new ItemStack(Material.WOOL, 1, (short) 8);

		ItemStack DG = new ItemStack(Material.WOOL, 1, (short) 7);

		ItemStack B = new ItemStack(Material.WOOL, 1, (short) 11);

		ItemStack BOLD = new ItemStack(Material.WOOL, 1, (short) 0);

		ItemStack NONE = new ItemStack(Material.ANVIL, 1, (short) 0);

		ItemStack U = new ItemStack(Material.WOOL, 1, (short) 0);

		// Each item's meta is read, renamed below and then written back with setItemMeta, so the
		// new name appears on the item.
		ItemMeta LGM = LG.getItemMeta();

		ItemMeta LBM = LB.getItemMeta();

		ItemMeta LRM = LR.getItemMeta();

		ItemMeta PM = P.getItemMeta();

		ItemMeta YM = Y.getItemMeta();

		ItemMeta DBM = DB.getItemMeta();

		ItemMeta GM = G.getItemMeta();

		ItemMeta CM = C.getItemMeta();

		ItemMeta RM = R.getItemMeta();

		ItemMeta PPM = PP.getItemMeta();

		ItemMeta GOM = GO.getItemMeta();

		ItemMeta LGGM = LGG.getItemMeta();

		ItemMeta DGM = DG.getItemMeta();

		ItemMeta BM = B.getItemMeta();

		ItemMeta BOLDM = BOLD.getItemMeta();

		ItemMeta NONEM = NONE.getItemMeta();

		ItemMeta UM = U.getItemMeta();

		// These display names also act as identifiers: onClick matches the clicked item against
		// the same literal strings, so any text change here must be repeated there.
		LGM.setDisplayName(color("&aLight green"));

		LBM.setDisplayName(color("&bLight blue"));

		LRM.setDisplayName(color("&cLight red"));

		PM.setDisplayName(color("&dPink"));

		YM.setDisplayName(color("&eYellow"));

		DBM.setDisplayName(color("&1Dark blue"));

		GM.setDisplayName(color("&2Green"));

		CM.setDisplayName(color("&3Cyan"));

		RM.setDisplayName(color("&4Red"));

		PPM.setDisplayName(color("&5Purple"));

		GOM.setDisplayName(color("&6Gold"));

		LGGM.setDisplayName(color("&7Light gray"));

		DGM.setDisplayName(color("&8Dark gray"));

		BM.setDisplayName(color("&9Blue"));

		// The leading &r clears earlier formatting before &l applies bold.
		BOLDM.setDisplayName(color("&r&lBold"));

		NONEM.setDisplayName(color("&r&lRESET"));

		UM.setDisplayName(color("&nUnderlined"));

		LG.setItemMeta(LGM);

		LB.setItemMeta(LBM);

		LR.setItemMeta(LRM);

		P.setItemMeta(PM);

		Y.setItemMeta(YM);

		DB.setItemMeta(DBM);

		G.setItemMeta(GM);

		C.setItemMeta(CM);

		R.setItemMeta(RM);

		PP.setItemMeta(PPM);

		GO.setItemMeta(GOM);

		LGG.setItemMeta(LGGM);

		DG.setItemMeta(DGM);

		B.setItemMeta(BM);

		BOLD.setItemMeta(BOLDM);

		NONE.setItemMeta(NONEM);

		U.setItemMeta(UM);

		// A slot index is row times nine plus column. For example, 10 is row 1, column 1 (counting
		// from 0), so slots 10-16 and 19-25 fill columns 1-7 of rows 1 and 2. Slots 30-32 are the
		// middle three columns of row 3.
		Menu.setItem(10, LG);

		Menu.setItem(11, LB);

		Menu.setItem(12, LR);

		Menu.setItem(13, P);

		Menu.setItem(14, Y);

		Menu.setItem(15, DB);

		Menu.setItem(16, G);

		Menu.setItem(19, C);

		Menu.setItem(20, R);

		Menu.setItem(21, PP);

		Menu.setItem(22, GO);

		Menu.setItem(23, LGG);

		Menu.setItem(24, DG);

		Menu.setItem(25, B);

		Menu.setItem(30, BOLD);

		Menu.setItem(31, NONE);

		Menu.setItem(32, U);

		// A fresh inventory is built on each call, so every player gets their own copy of the
		// menu.
		ply.openInventory(Menu);
	}

	/**
	 * Handles /nick only. Any other command name passes straight through to the return.
	 */
	public boolean onCommand(CommandSender sender,Command cmd, String label, String[] args){


		if(cmd.getName().equalsIgnoreCase("nick")){

			// Non-player senders, such as the console, get no reply and no menu.
			if(sender instanceof Player){

				Player ply = (Player) sender;

				// The configured prefix is joined to the text before color is applied, so & codes
				// written in the config are translated as well.
				ply.sendMessage(color(getConfig().getString("PREFIX") + " Opening the nickname menu."));
				
				openGUI(ply);
			}

		}

		// Returns true on every path, so Bukkit never shows the command's usage message, even when
		// the sender is not a player.
		return true;

	}

	@EventHandler
	public void onClick(InventoryClickEvent e){

		// Compares the already-translated title ignoring case. The event's inventory is the top
		// inventory of the open view, so clicks in the player's own slots are caught while the
		// menu is open too.
		if(e.getInventory().getTitle().equalsIgnoreCase(color("&6&lNickname Menu"))){

			Player p = (Player) e.getWhoClicked();

			// Cancelling here, before any item checks, stops items being taken out of or moved
			// into the menu, whichever slot is clicked.
			e.setCancelled(true);

			User user = ess.getUser(p);

			// Empty slots give no item, and items without meta or without a name have no name to
			// match, so all are ignored.
			if(e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().hasDisplayName()){

				// The branches are tried in order and each one returns, so only the first name
				// that matches takes effect. Names compare ignoring case after translation.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&aLight green"))){

					// Without the permission the click does nothing further: no nickname change
					// and no message.
					if(p.hasPermission("Nickname.color.lightgreen")){

						// The nickname becomes the code followed by the account name. For example,
						// player Steve gets "§aSteve", which replaces any earlier nickname rather
						// than adding to it.
						user.setNickname(color("&a" + p.getName()));

						// The nickname is read back from Essentials for the confirmation, so the
						// message shows what Essentials actually stored.
						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					// The cancel at the top already covers this click, so this repeat does not
					// change the outcome.
					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&bLight blue"))){



					if(p.hasPermission("Nickname.color.lightblue")){

						user.setNickname(color("&b" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&cLight red"))){

					if(p.hasPermission("Nickname.color.lightred")){

						user.setNickname(color("&c" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&dPink"))){

					if(p.hasPermission("Nickname.color.pink")){

						user.setNickname(color("&d" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&eYellow"))){

					if(p.hasPermission("Nickname.color.yellow")){

						user.setNickname(color("&e" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&1Dark blue"))){

					if(p.hasPermission("Nickname.color.darkblue")){

						user.setNickname(color("&1" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&2Green"))){

					if(p.hasPermission("Nickname.color.green")){

						user.setNickname(color("&2" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&3Cyan"))){

					if(p.hasPermission("Nickname.color.cyan")){

						user.setNickname(color("&3" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&4Red"))){

					if(p.hasPermission("Nickname.color.red")){

						user.setNickname(color("&4" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&5Purple"))){

					if(p.hasPermission("Nickname.color.purple")){

						user.setNickname(color("&5" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&6Gold"))){

					if(p.hasPermission("Nickname.color.gold")){

						user.setNickname(color("&6" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&7Light gray"))){

					if(p.hasPermission("Nickname.color.lightgray")){

						user.setNickname(color("&7" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&8Dark gray"))){

					if(p.hasPermission("Nickname.color.darkgray")){

						user.setNickname(color("&8" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&9Blue"))){

					if(p.hasPermission("Nickname.color.blue")){

						user.setNickname(color("&9" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

				// Bold resets first with &r, so it replaces any colour chosen earlier instead of
				// combining with it.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&r&lBold"))){

					if(p.hasPermission("Nickname.type.bold")){

						user.setNickname(color("&r&l" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}	

				// Unlike the other branches there is no second cancel here, but the cancel at the
				// top of the menu check still applies to this click.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&r&lRESET"))){

					if(p.hasPermission("Nickname.reset")){

						// The reset nickname is the plain name preceded only by the reset code.
						user.setNickname(color("&r" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					return;

				}

				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(color("&nUnderlined"))){

					// Permission nodes differ in case and prefix between branches (type.bold,
					// reset, type.Underlined), and each must be granted exactly as written.
					if(p.hasPermission("Nickname.type.Underlined")){

						// As with bold, &r clears any earlier colour before &n adds the underline.
						user.setNickname(color("&r&n" + p.getName()));

						p.sendMessage(color(getConfig().getString("PREFIX") + " Your nick has been set to " + user.getNickname()));

					}

					e.setCancelled(true);

					return;

				}

			}

		}

	}

}
