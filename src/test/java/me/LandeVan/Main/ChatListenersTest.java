/*
 * Drives the example server with scripted input lines and compares what each player and the
 * console were sent. It covers chat locking, local and global chat, spam and repeat blocking, @
 * staff chat and the log switches. Each run returns only the output printed since the previous
 * call. "wait 40" lets the chat delay pass before the next line.
 */
package me.LandeVan.Main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ChatListenersTest extends ServerTest {

	/**
	 * Only Alex receives this reply, so a blocked line is never broadcast.
	 */
	static final String LOCKED_OUT = "Alex> [ChatManager] You can't talk while chat is locked!\n";

	@Test
	void lockChatLocksUnlocksAndAllowsPlayers() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		// With no action the usage text comes back before any permission is checked.
		assertEquals("Steve> [ChatManager] Usage: /ChatManager lockchat [Lock/Unlock/Allow]\n", run("Steve /chatmanager lockchat"));
		// allow is refused while the chat is unlocked.
		assertEquals("Steve> [ChatManager] The chat is not locked!\n", run("Steve /chatmanager lockchat allow Alex on"));
		assertEquals("Steve> [ChatManager] The chat has been locked by Steve!\nAlex> [ChatManager] The chat has been locked by Steve!\n"
				+ "console> [ChatManager] The chat has been locked by Steve!\n", run("Steve /chatmanager lockchat lock"));
		assertEquals(LOCKED_OUT, run("Alex hi"));
		// The swear bypass permission does not lift the lock, so the locked reply comes back
		// instead of the line.
		assertEquals(LOCKED_OUT, run("perm Alex chatmanager.swear.bypass", "wait 40", "Alex damn"));
		assertEquals("Steve> [ChatManager] Nobody cannot be found!\n", run("Steve /chatmanager lockchat allow Nobody on"));
		// The reply names the target exactly as it was typed in args[2].
		assertEquals("Steve> [ChatManager] You gaved Alex access to the chat!\nAlex> [ChatManager] You got chat access by Steve!\n",
				run("Steve /chatmanager lockchat allow Alex on"));
		assertEquals("Steve> [ChatManager] Alex already has access to the chat!\n", run("Steve /chatmanager lockchat allow Alex on"));
		// The wait keeps the chat delay from holding back the allowed line.
		assertTrue(run("wait 40", "Alex hello").contains("Steve> Alex: hello"));
		assertEquals("Steve> [ChatManager] You removed Alex access to the chat!\nAlex> [ChatManager] Your chat access has been removed by Steve!\n",
				run("Steve /chatmanager lockchat allow Alex off"));
		assertEquals(LOCKED_OUT, run("wait 40", "Alex again"));
		// After unlock, Alex can talk again without being allowed.
		assertTrue(run("Steve /chatmanager lockchat unlock", "wait 40", "Alex free").contains("Steve> Alex: free"));
	}

	@Test
	void localChatReachesOnlyPlayersWithinTheRadiusInTheSameWorld() throws Exception {
		start("join Steve", "join Alex", "perm Alex chatmanager.commands.local");
		assertEquals("Alex> [ChatManager] Your chat now reaches only the players near you.\n", run("Alex /local"));
		// Moving Steve from x 49 to x 50 takes him out of reach, so the edge of the radius lies
		// between those two points.
		assertEquals("Steve> [L] Alex: near\nAlex> [L] Alex: near\n", run("tp Steve world 49 64 0", "Alex near"));
		assertEquals("Alex> [L] Alex: far\n", run("tp Steve world 50 64 0", "wait 40", "Alex far"));
		// A player in another world does not hear local chat, even at the same coordinates.
		assertEquals("Alex> [L] Alex: other world\n", run("tp Steve nether 0 64 0", "wait 40", "Alex other world"));
		// The swear filter still applies in local mode.
		assertEquals("Alex> [ChatManager] Please don't swear!\n", run("wait 40", "Alex damn"));
	}

	@Test
	void globalChatUsesGlobalFormatAlsoForPlayersJoiningIntoIt() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		assertEquals("Steve> [ChatManager] Your chat now reaches everyone.\nSteve> [G] Steve: hi\nAlex> [G] Steve: hi\n", run("Steve /global", "Steve hi"));
		// The file holds only this key, and any key it lacks is read from the defaults. After the
		// reload, Bob starts in global chat as soon as he joins.
		Files.writeString(data("config.yml"), "AutoGlobalWhenJoin: true\n");
		run("Steve /chatmanager reload", "join Bob");
		assertEquals("Steve> [G] Bob: yo\nAlex> [G] Bob: yo\nBob> [G] Bob: yo\n", run("Bob yo"));
		assertEquals("Bob> [ChatManager] Please don't swear!\n", run("wait 40", "Bob damn"));
	}

	@Test
	void spamCounterStopsRepliesAndRepeatedLinesAreBlocked() throws Exception {
		start("join Steve", "join Alex");
		// Of five quick lines, only the first reaches Steve. Only three of the other four get the
		// slow-down reply.
		String spam = run("Alex x", "Alex x", "Alex x", "Alex x", "Alex x");
		assertEquals(3, spam.lines().filter("Alex> Hey! Please slow down a bit!"::equals).count());
		assertEquals(1, spam.lines().filter("Steve> Alex: x"::equals).count());
		// Each 41 wait passes the delay. The first three identical lines are delivered and the
		// fourth is blocked as a repeat.
		String repeated = run("Steve y", "wait 41", "Steve y", "wait 41", "Steve y", "wait 41", "Steve y");
		assertEquals(3, repeated.lines().filter("Alex> Steve: y"::equals).count());
		assertTrue(repeated.endsWith("Steve> Please don't send the same message again!\n"), repeated);
	}

	@Test
	void atStaffChatReachesStaffOnlyAndNoListenerFails() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Standard error is captured so that an exception thrown by any listener would make the
		// final check fail.
		System.setErr(new PrintStream(errors, true, UTF_8));
		try {
			// Alex is not staff, so only Steve sees the @ line.
			assertEquals("Steve> [StaffChat] Steve: @hi\n", run("Steve @hi"));
		} finally {
			System.setErr(err);
		}
		assertEquals("", errors.toString(UTF_8));
	}

	@Test
	void logSwitchesTurnTheLogsOff() throws Exception {
		start("join Steve", "op Steve");
		Files.writeString(data("config.yml"), "EnableChatLogs: false\nEnableCommandLogs: false\n");
		run("Steve /chatmanager reload", "Steve hello", "Steve /broadcast hi");
		assertEquals("", Files.readString(data("ChatLog.yml")));
		// The reload command itself is still logged because it is handled under the old setting.
		// The /broadcast that follows is not logged.
		assertTrue(Files.readString(data("CommandLog.yml")).endsWith(" | Steve | /chatmanager reload\n"));
	}
}
