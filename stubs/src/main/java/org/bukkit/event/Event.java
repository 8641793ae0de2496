// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.event;

/** Something that happens on the server and is handed to the listeners. */
public abstract class Event {
}
