/*
 * Runs the plug-in through the stub console server, with a fresh temporary plugins folder for each
 * test, and checks what the plug-in prints to standard output or writes under
 * GuardianBR-KillStreak. The first run builds the server and keeps it in a field, so later calls
 * within one test share its players, inventories and loaded files. player joins Steve when no
 * server exists yet, ops him, then strips colour codes so assertions compare plain text.
 */
package com.me.joaoestrella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KillStreakTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private Server server;

	private File data(String name) {
		return new File(plugins.getRoot(), "GuardianBR-KillStreak/" + name);
	}

	/**
	 * Parent folders are created first, so a test can seed files before the server starts.
	 */
	private void write(String name, String text) throws Exception {
		data(name).getParentFile().mkdirs();
		Files.write(data(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * System.out is swapped only while these lines run, so the result holds just this batch's
	 * output; the finally restores the console even when a line throws.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// Building the server inside the capture puts the plug-in's start-up output into the
			// first run's result, which startWritesAndLoadsBothFiles checks.
			if (server == null)
				server = new Server(plugins.getRoot());
			for (String line : lines)
				server.line(line);
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	private String player(String... lines) throws Exception {
		// The join greeting printed here is discarded, as is the op output below; only the last
		// batch is returned.
		if (server == null)
			run("join Steve");
		run("op Steve");
		// Each section sign is removed along with the character after it, so "§6KillStreak"
		// becomes "KillStreak".
		return run(lines).replaceAll("\u00A7.", "");
	}

	/**
	 * NOT_REAL names no enchantment the stub knows, and startKeepsExistingFiles expects only
	 * DAMAGE_ALL=2 on the sword.
	 */
	private static final String PLAIN = "registereditems: [Plain]\nitems:\n  Plain: {id: 276-0, displayname: Plain, enchantments: [NOT_REAL-1, DAMAGE_ALL-2], loremessages: []}\n";

	@Test
	public void startWritesAndLoadsBothFiles() throws Exception {
		assertTrue(run().contains("[GuardianBR-KillStreak] Starting"));
		assertEquals(new String(Files.readAllBytes(data("items.yml").toPath())), new String(Files.readAllBytes(new File("src/main/resources/items.yml").toPath())));
		assertTrue(data("config.yml").exists());
		assertNull(main.perms);
	}

	@Test
	public void joinGreetsThePlayer() throws Exception {
		String join = run("join Steve");
		assertTrue(join.contains("[Steve] \u00A7f[\u00A76KillStreak\u00A7f] \u00A7fThis server is using GuardianBR killstreak"));
		assertTrue(join.contains("Dev Page") && join.contains("YouTube"));
	}

	@Test
	public void startKeepsExistingFiles() throws Exception {
		write("config.yml", "config: {messageinlogin: false}\n");
		write("items.yml", PLAIN);
		run();
		// With messageinlogin false, a join prints nothing.
		assertEquals("", run("join Steve"));
		// Splitting on "murders" plus a newline keeps only the text after that line, here the
		// inventory listing.
		assertEquals("0: DIAMOND_SWORD:0 Plain {DAMAGE_ALL=2}\n", player("Steve /killstreak give Plain", "kill Steve ZOMBIE", "inv Steve").split("murders\n")[1]);
		assertEquals("config: {messageinlogin: false}\n", new String(Files.readAllBytes(data("config.yml").toPath())));
	}

	@Test
	public void helpForNoOrUnknownSubCommand() throws Exception {
		String help = player("Steve /killstreak");
		assertEquals(5, help.split("\n").length);
		assertTrue(help.contains("[Steve] [KillStreak] Use [/killstreak credits] to view credits"));
		// run is enough because Steve is still op from the call above.
		assertEquals(help, run("Steve /killstreak what").replaceAll("\u00A7.", ""));
	}

	@Test
	public void credits() throws Exception {
		assertTrue(player("Steve /killstreak credits").contains("PluginMaker Manager and Author"));
	}

	@Test
	public void giveWithoutNameListsTheWeapons() throws Exception {
		assertTrue(player("Steve /killstreak give").endsWith("Avaliable Weapons:\n[Steve]   - Dracon\n[Steve]   - Hunter\n"));
	}

	@Test
	public void giveAWeapon() throws Exception {
		assertEquals("[Steve] [KillStreak] item not found\n", player("Steve /killstreak give Nothing", "inv Steve"));
		assertEquals("0: DIAMOND_SWORD:0 \u00A74\u00A7lDracon Blade {DAMAGE_ALL=5, FIRE_ASPECT=2}\n  \u00A7r\u00A76Players Kills: 0\n  \u00A7r\u00A76Monsters Kills: 0\n  \u00A7r\u00A76Last Victim: none\n",
				run("Steve /killstreak give Dracon", "inv Steve").split("murders\n")[1]);
		// The lower-case name still finds Hunter, which lands in slot 1 because Dracon holds slot
		// 0.
		assertTrue(run("Steve /killstreak give hunter", "inv Steve").contains("1: BOW:0 \u00A7aHunter Bow"));
		// The 34 example swords fill slots 2 to 35, so all 36 slots are taken.
		for (int slot = 2; slot < 36; slot++)
			run("Steve /killstreak exemple");
		assertEquals("[Steve] [KillStreak] Your inventory is full\n[Steve] [KillStreak] Your inventory is full\n", player("Steve /killstreak give Dracon", "Steve /killstreak exemple"));
	}

	@Test
	public void exampleSword() throws Exception {
		assertTrue(player("Steve /killstreak exemple", "inv Steve").endsWith("0: DIAMOND_SWORD:0 Sword of Dracon {}\n  Used to kill demons\n  \n  Creatures Died: 0\n  Monsters Kills: 0\n  Players Died: 0\n  Players Kills: 0\n"));
	}

	@Test
	public void reloadReadsItemsAgain() throws Exception {
		// Starting first means the default items are loaded before items.yml is overwritten; the
		// give below still misses Plain.
		player();
		write("items.yml", PLAIN);
		assertTrue(player("Steve /killstreak give Plain").contains("item not found"));
		assertTrue(player("Steve /killstreak reload", "Steve /killstreak give Plain", "inv Steve").contains("0: DIAMOND_SWORD:0 Plain"));
	}

	@Test
	public void commandGuards() throws Exception {
		// A bare /killstreak comes from the console; the split drops this first run's start-up
		// text.
		assertEquals("[KillStreak] This command can only be used by a player.\n", run("/killstreak").replaceAll("\u00A7.", "").split("Starting\n")[1]);
		// Alex joined but was never opped, and the stub grants permissions only to ops.
		assertTrue(run("join Alex", "Alex /killstreak give").endsWith("[Alex] \u00A7f[\u00A76KillStreak\u00A7f] \u00A7fYou do not have permission\n"));
	}

	@Test
	public void killsCountOnTheWeaponInHand() throws Exception {
		// Alex kills a zombie with an empty hand, which must leave Steve's sword untouched.
		player("Steve /killstreak give Dracon", "join Alex", "kill Alex ZOMBIE");
		assertTrue(player("kill Steve ZOMBIE", "inv Steve").endsWith("Players Kills: 0\n  Monsters Kills: 1\n  Last Victim: zombie\n"));
		// The pig is not a monster, so it adds no kill and Last Victim stays at player.
		assertTrue(player("kill Steve Alex", "kill Steve PIG", "inv Steve").endsWith("Players Kills: 1\n  Monsters Kills: 1\n  Last Victim: player\n"));
	}

	@Test
	public void stop() throws Exception {
		assertTrue(run("stop").contains("[GuardianBR-KillStreak] disconnecting"));
	}
}
