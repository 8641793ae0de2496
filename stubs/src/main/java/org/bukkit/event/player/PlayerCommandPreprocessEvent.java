// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player typed a command; the message is the whole line, slash included. */
public class PlayerCommandPreprocessEvent extends PlayerEvent {

	private final String message;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
