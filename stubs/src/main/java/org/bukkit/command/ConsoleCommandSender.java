// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.command;

/** The server console; it holds every permission. */
public interface ConsoleCommandSender extends CommandSender {
}
