// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.command;

/** A player or the console: whoever runs a command. */
public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String node);
}
