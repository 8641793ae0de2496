// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import server.ExampleServer;

/** Static access to the running server, which the example server sets when it starts. */
public final class Bukkit {

	private static ExampleServer server;

	private Bukkit() {
	}

	public static void setServer(ExampleServer running) {
		server = running;
	}

	public static ExampleServer getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/** Sends the message to every online player and to the console. */
	public static void broadcastMessage(String message) {
		for (Player p : getOnlinePlayers()) {
			p.sendMessage(message);
		}
		server.console.sendMessage(message);
	}

	/** The online player with exactly this name, ignoring case, or null. */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}
}
