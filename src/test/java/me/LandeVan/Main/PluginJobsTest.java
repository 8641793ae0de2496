/*
 * Starts the example server and checks the plugin's commands, messages, chat delay, swear filter,
 * logs and config loading through the text each player and the console receive. Each test starts a
 * fresh server in its own temporary plugins folder. Some tests rewrite config.yml and run
 * /chatmanager reload so that later lines see the new settings.
 */
package me.LandeVan.Main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PluginJobsTest extends ServerTest {

	/**
	 * The text every refused command prints for Alex, who is not an operator.
	 */
	static final String NO_PERMS = "Alex> [ChatManager] You don't have enough permissions to do that!\n";

	@Test
	void enablingMakesTheDataFolderAndPrintsTheBanner() throws Exception {
		String out = start();
		assertTrue(out.contains("Version: 1.0.7") && out.contains("Enabling..."), out);
		// Enabling creates both log files and config.yml in the ChatManager data folder.
		for (String file : new String[] {"ChatLog.yml", "CommandLog.yml", "config.yml"}) {
			assertTrue(Files.exists(data(file)), file);
		}
		assertTrue(run("stop").contains("Disabling..."));
	}

	@Test
	void chatManagerListsReloadsAndClearsTheChat() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		assertTrue(run("Steve /chatmanager").contains("Steve> • ClearChat - Clear the server's chat"));
		// Only Chat-Clear is set here, so every other message comes from the defaults.
		Files.writeString(data("config.yml"), "Chat-Clear: '&aCleared by <player>'\n");
		// The reload text is read before the reload, so it shows the default wording.
		assertEquals("Steve> [ChatManager] Config has been reloaded!\n", run("Steve /chatmanager reload"));
		String cleared = run("Steve /chatmanager clearchat");
		// Each blank broadcast is a single space, so Alex sees the "Alex> " prefix followed by
		// that one space, eighty times.
		assertEquals(80, cleared.lines().filter("Alex>  "::equals).count());
		assertTrue(cleared.endsWith("Alex> [ChatManager] Cleared by Steve\nconsole> [ChatManager] Cleared by Steve\n"), cleared);
	}

	@Test
	void staffChatReachesStaffOnly() throws Exception {
		start("join Steve", "op Steve", "join Alex", "join Mod", "perm Mod chatmanager.staffchat");
		// The words reach staff unchanged, with "$1" kept literally. Alex, who is neither op nor
		// staff, gets nothing.
		assertEquals("Steve> [StaffChat] Steve: hi $1 all\nMod> [StaffChat] Steve: hi $1 all\n", run("Steve /staffchat hi $1 all"));
	}

	@Test
	void prefixSetsTheDisplayNameAndWithTabPrefixTheListName() throws Exception {
		start("join Steve", "op Steve");
		// The list line shows the name, the display name and the list name. The prefix goes on
		// both of the last two.
		assertEquals("Steve> Prefix set!\nlist> Steve | [Mod]Steve | [Mod]Steve\n", run("Steve /prefix &a[Mod ]", "list"));
		Files.writeString(data("config.yml"), "TabPrefix: false\n");
		// With TabPrefix off, only the display name changes and the list name keeps [Mod].
		assertTrue(run("Steve /chatmanager reload", "Steve /prefix &c[VIP]", "list").endsWith("Steve> Prefix set!\nlist> Steve | [VIP]Steve | [Mod]Steve\n"));
	}

	@Test
	void broadcastReachesEveryone() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		// The extra spaces disappear, since the words are joined with single spaces.
		assertEquals("Steve> [BC] hi all\nAlex> [BC] hi all\nconsole> [BC] hi all\n", run("Steve /broadcast hi   all"));
	}

	@Test
	void msgThenReplyReachTheTwoPlayersOnly() throws Exception {
		start("join Steve", "join Alex", "join Bob");
		// The target is matched ignoring case, and Bob receives neither line.
		assertEquals("Steve> [Steve -> Alex] hello\nAlex> [Steve -> Alex] hello\nAlex> [Alex -> Steve] hi back\nSteve> [Alex -> Steve] hi back\n",
				run("Steve /msg alex hello", "Alex /reply hi back"));
	}

	@Test
	void joinAndQuitMessagesAreCustom() throws Exception {
		start("join Steve");
		String out = run("join Alex", "quit Alex");
		assertTrue(out.contains("Steve> Alex has joined the server!\n") && out.contains("Steve> Alex has left the server!\n"), out);
	}

	@Test
	void chatLineUsesMessageFormatOrColoursOnlyWithChatColor() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		// Alex is not an operator, so &a stays as typed. The % passes through unchanged.
		assertTrue(run("Alex &ahi 100%").contains("Steve> Alex: &ahi 100%\n"));
		Files.writeString(data("config.yml"), "EnableMessageColor: false\n");
		String out = run("Steve /chatmanager reload", "wait 40", "Alex &ahi", "Steve &ahi");
		// After the reload Steve's &a becomes a colour code, which run strips.
		assertTrue(out.contains("Steve> Alex: &ahi\n") && out.contains("Alex> Steve: hi\n"), out);
	}

	@Test
	void chatDelayHoldsBackLinesUntilItPasses() throws Exception {
		start("join Steve", "join Alex");
		// The first line reaches both players and the console. The second comes within the delay
		// and is held back.
		assertEquals("Steve> Alex: one\nAlex> Alex: one\nconsole> Alex: one\nAlex> Hey! Please slow down a bit!\n", run("Alex one", "Alex two"));
		assertEquals("Alex> Hey! Please slow down a bit!\n", run("wait 39", "Alex three"));
		// 39 plus 1 makes 40, the first wait long enough to let a line through.
		assertTrue(run("wait 1", "Alex four").contains("Steve> Alex: four"));
	}

	@Test
	void swearFilterStopsBlackListedWordsUnlessBypassed() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		// The filter matches case-insensitively and inside longer words.
		assertEquals("Alex> [ChatManager] Please don't swear!\n", run("Alex you DAMNed thing"));
		// Steve, as an operator, bypasses the filter.
		assertTrue(run("Steve damn").contains("Alex> Steve: damn"));
	}

	@Test
	void chatAndCommandsAreLogged() throws Exception {
		start("join Steve", "op Steve");
		run("Steve hello", "Steve /broadcast hi");
		assertTrue(Files.readString(data("ChatLog.yml")).endsWith(" | Steve | hello\n"));
		assertTrue(Files.readString(data("CommandLog.yml")).endsWith(" | Steve | /broadcast hi\n"));
	}

	@Test
	void loadConfigCopiesABundledResourceOnlyWhenMissing() throws Exception {
		start();
		// When a file is missing, loadConfig copies the bundled resource unchanged.
		assertEquals(new String(server.plugin.getResource("plugin.yml").readAllBytes(), UTF_8), Files.readString(Main.loadConfig(server.plugin, "plugin.yml").toPath()));
		Files.writeString(data("config.yml"), "Prefix: kept\n");
		// An existing file is left as it is.
		assertEquals("Prefix: kept\n", Files.readString(Main.loadConfig(server.plugin, "config.yml").toPath()));
	}

	@Test
	void commandsRefuseWithoutPermissionWordsOrTarget() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		assertEquals(NO_PERMS.repeat(4), run("Alex /broadcast x", "Alex /staffchat x", "Alex /prefix x", "Alex /chatmanager"));
		// clearchat without permission returns false, so the usage line from plugin.yml is printed
		// instead of NO_PERMS.
		assertEquals("Alex> /chatmanager [reload|lockchat|clearchat]\n", run("Alex /chatmanager clearchat"));
		assertEquals("Steve> [ChatManager] Usage: /Broadcast [Message]\nSteve> [ChatManager] Usage: /StaffChat [Message]\n"
				+ "Steve> [ChatManager] Usage: /Prefix [Prefix (1-2 words)]\nSteve> /msg <player> <message>\nSteve> /reply <message>\n",
				run("Steve /broadcast", "Steve /staffchat", "Steve /prefix a b c", "Steve /msg Alex", "Steve /reply"));
		assertEquals("Steve> You have nobody to reply to!\nSteve> [ChatManager] Nobody cannot be found!\n", run("Steve /reply x", "Steve /msg Nobody x"));
		run("Steve /msg Alex hi", "quit Alex");
		// The stored reply partner has left, so the lookup of that name fails.
		assertEquals("Steve> [ChatManager] Alex cannot be found!\n", run("Steve /reply x"));
	}
}
