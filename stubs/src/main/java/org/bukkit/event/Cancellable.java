// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.event;

/** An event that a listener can cancel, so the server does not carry it out. */
public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
