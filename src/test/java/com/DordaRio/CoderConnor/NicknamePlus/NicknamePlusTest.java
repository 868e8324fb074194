/*
 * Checks the NicknamePlus plug-in end to end by replaying typed lines through StandInServer and
 * comparing what it prints. Each test starts a server on a data folder without config.yml, so
 * enabling writes the bundled one afresh. play() clears the shared buffer and returns only the
 * output of its own lines. Nicknames are read from each player's Essentials user, which stays null
 * until a permitted click sets one.
 */
package com.DordaRio.CoderConnor.NicknamePlus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.earth2me.essentials.Essentials;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server, which runs in target/server (see pom.xml). */
class NicknamePlusTest {

	private static final Path CONFIG = Paths.get("plugins", "NicknamePlus", "config.yml");

	private static final String PREFIX = "§8[§6NicknamePlus§8]§r";

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	private StandInServer server;

	@BeforeEach
	void startOnFreshDataFolder() throws Exception {
		// Otherwise a config.yml left by an earlier test would be kept, and the bundled one would
		// not be written.
		Files.deleteIfExists(CONFIG);
		server = new StandInServer(new PrintStream(output, true, "UTF-8"));
	}

	/** Plays the lines and gives back what they printed. */
	private String play(String... lines) throws Exception {
		// Clears what earlier calls and the server start printed, so the result holds only the
		// output of these lines.
		output.reset();
		for (String line : lines) {
			server.play(line);
		}
		return output.toString("UTF-8");
	}

	private String nickname(String player) {
		return ((Essentials) Bukkit.getPluginManager().getPlugin("Essentials")).getUser(server.player(player)).getNickname();
	}

	@Test
	void enableWritesBundledConfigOnceAndKeepsAnEditedOne() throws Exception {
		assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())), Files.readAllBytes(CONFIG));

		byte[] edited = "PREFIX: '&2[Edited]'\n".getBytes(StandardCharsets.UTF_8);
		Files.write(CONFIG, edited);
		server = new StandInServer(new PrintStream(output, true, "UTF-8"));

		assertArrayEquals(edited, Files.readAllBytes(CONFIG));
		// Only the first line is compared, since the menu listing follows it; &2 has become §2,
		// which shows the prefix was read from the kept file.
		assertEquals("Steve: §2[Edited] Opening the nickname menu.", play("Steve /nick").split("\n")[0]);
	}

	@Test
	void nickOpensTheMenuForPlayersAndSendsNothingToTheConsole() throws Exception {
		assertEquals("Steve: " + PREFIX + " Opening the nickname menu.\n"
				+ "Steve sees \"§6§lNickname menu\", 36 slots:\n"
				+ "  10 WOOL:5 §aLight green\n  11 WOOL:3 §bLight blue\n  12 WOOL:14 §cLight red\n  13 WOOL:6 §dPink\n"
				+ "  14 WOOL:4 §eYellow\n  15 WOOL:11 §1Dark blue\n  16 WOOL:13 §2Green\n  19 WOOL:9 §3Cyan\n"
				+ "  20 WOOL:14 §4Red\n  21 WOOL:10 §5Purple\n  22 WOOL:1 §6Gold\n  23 WOOL:8 §7Light gray\n"
				+ "  24 WOOL:7 §8Dark gray\n  25 WOOL:11 §9Blue\n  30 WOOL:0 §r§lBold\n  31 ANVIL:0 §r§lRESET\n"
				+ "  32 WOOL:0 §nUnderlined\n", play("Steve /nick"));
		// The empty result also shows that onCommand returned true, since a false return would
		// print the usage line.
		assertEquals("", play("/nick"));
	}

	@Test
	void aClickSetsTheButtonsNicknameOnlyWithItsPermission() throws Exception {
		// Each row is the slot, its permission and the code put before the name; hasPermission
		// lowercases, so the mixed-case node at slot 32 still matches.
		String[][] buttons = {
			{"10", "Nickname.color.lightgreen", "§a"}, {"11", "Nickname.color.lightblue", "§b"},
			{"12", "Nickname.color.lightred", "§c"}, {"13", "Nickname.color.pink", "§d"},
			{"14", "Nickname.color.yellow", "§e"}, {"15", "Nickname.color.darkblue", "§1"},
			{"16", "Nickname.color.green", "§2"}, {"19", "Nickname.color.cyan", "§3"},
			{"20", "Nickname.color.red", "§4"}, {"21", "Nickname.color.purple", "§5"},
			{"22", "Nickname.color.gold", "§6"}, {"23", "Nickname.color.lightgray", "§7"},
			{"24", "Nickname.color.darkgray", "§8"}, {"25", "Nickname.color.blue", "§9"},
			{"30", "Nickname.type.bold", "§r§l"}, {"31", "Nickname.reset", "§r"},
			{"32", "Nickname.type.Underlined", "§r§n"}};
		for (String[] button : buttons) {
			// A new player per button, say Player10, so no permission or nickname from an earlier
			// row carries over.
			String player = "Player" + button[0];
			play(player + " /nick");

			assertEquals(player + ": click cancelled\n", play(player + " click " + button[0]), button[1]);
			assertNull(nickname(player), button[1]);

			String nick = button[2] + player;
			assertEquals(player + ": " + PREFIX + " Your nick has been set to " + nick + "\n" + player + ": click cancelled\n",
					play("perm " + player + " " + button[1], player + " click " + button[0]), button[1]);
			assertEquals(nick, nickname(player), button[1]);
		}
	}

	@Test
	void everyClickInTheMenuIsCancelledAndNoneElsewhere() throws Exception {
		play("Steve /nick");
		assertEquals("Steve: click cancelled\n", play("Steve click 0"));
		// Slot 36 lies past the 36-slot menu, so it is slot 0 of Steve's own inventory, where the
		// unnamed wool was put.
		assertEquals("Steve: click cancelled\n", play("Steve gets 0 WOOL", "Steve click 36"));

		// Opening another inventory replaces the menu as the one being clicked in.
		server.player("Steve").openInventory(Bukkit.createInventory(null, 9, "Chest"));
		assertEquals("Steve: click allowed\n", play("Steve click 0"));
	}

}
