// Stand-in for a Bukkit server: loads the plug-in from its plugin.yml, then plays the commands and clicks typed in (see README).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.earth2me.essentials.Essentials;

public class StandInServer {

	private final PrintStream out;

	private final PluginManager manager = new PluginManager();

	private final Map<String, JavaPlugin> executors = new HashMap<>();

	private final Map<String, String> usages = new HashMap<>();

	private final Map<String, Client> players = new HashMap<>();

	@SuppressWarnings("unchecked")
	public StandInServer(PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setPluginManager(manager);
		manager.addPlugin("Essentials", new Essentials());
		for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
			Map<String, Object> description = JavaPlugin.load(url);
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
			manager.addPlugin((String) description.get("name"), plugin);
			Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
			for (String name : commands.keySet()) {
				executors.put(name, plugin);
				usages.put(name, commands.get(name).get("usage"));
			}
			plugin.onEnable();
		}
	}

	/** The player of this name, who joins on first mention. */
	public Client player(String name) {
		return players.computeIfAbsent(name, Client::new);
	}

	public void play(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("perm")) {
			player(words[1]).permissions.add(words[2].toLowerCase());
		} else if (words[0].startsWith("/")) {
			command(message -> out.println("Console: " + message), words, 0);
		} else if (words[1].equals("click")) {
			Client player = player(words[0]);
			InventoryClickEvent event = new InventoryClickEvent(player.open, player, Integer.parseInt(words[2]));
			manager.callEvent(event);
			out.println(player.name + (event.isCancelled() ? ": click cancelled" : ": click allowed"));
		} else if (words[1].equals("gets")) {
			// Like an enchanted tool, the item has meta but no name.
			ItemStack item = new ItemStack(Material.valueOf(words[3]), 1, (short) 0);
			item.setItemMeta(new ItemMeta());
			player(words[0]).inventory.setItem(Integer.parseInt(words[2]), item);
		} else {
			command(player(words[0]), words, 1);
		}
	}

	private void command(CommandSender sender, String[] words, int at) {
		String name = words[at].substring(1).toLowerCase();
		JavaPlugin plugin = executors.get(name);
		// Bukkit sends this line and the usage below to the sender; here both print with no sender
		// prefix, so they read the same for a player or the console.
		if (plugin == null) {
			out.println("Unknown command. Type \"/help\" for help.");
		} else if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, at + 1, words.length))) {
			out.println(usages.get(name).replace("<command>", name));
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.play(line);
			} catch (Exception e) {
				System.out.println(line + ": " + e);
			}
		}
	}

	public class Client implements Player {

		private final String name;

		private final Set<String> permissions = new HashSet<>();

		private Inventory open;

		private final Inventory inventory = new Inventory(36, "Inventory");

		Client(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}

		public Inventory getInventory() {
			return inventory;
		}

		public boolean hasPermission(String node) {
			return permissions.contains(node.toLowerCase());
		}

		/**
		 * Bukkit only shows the inventory to the player; here it also prints the title, the size
		 * and each filled slot, which the tests compare.
		 */
		public void openInventory(Inventory inventory) {
			open = inventory;
			out.println(name + " sees \"" + inventory.getTitle() + "\", " + inventory.getSize() + " slots:");
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					out.println("  " + slot + " " + item.getType() + ":" + item.getDurability() + " " + item.getItemMeta().getDisplayName());
				}
			}
		}

	}

}
