// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.event;

/** Marks a class whose @EventHandler methods the plug-in manager calls. */
public interface Listener {
}
