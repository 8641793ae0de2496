package me.LandeVan.Main;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

import server.ExampleServer;

/** Runs the example server, which loads Main from plugin.yml, with its plugins folder in a temporary folder. */
abstract class ServerTest {

	@TempDir
	Path plugins;
	ExampleServer server;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** Starts the server, then runs the lines; returns all that was printed. */
	String start(String... lines) throws Exception {
		server = new ExampleServer(plugins.toFile(), new PrintStream(printed, true, UTF_8));
		return run(lines);
	}

	/** Runs the input lines; returns what was printed since the last call, without colour codes. */
	String run(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		String text = printed.toString(UTF_8).replaceAll("\u00A7.", "");
		printed.reset();
		return text;
	}

	Path data(String file) {
		return plugins.resolve("ChatManager").resolve(file);
	}
}
