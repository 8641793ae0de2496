// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player left; the server broadcasts the quit message unless it is null. */
public class PlayerQuitEvent extends PlayerEvent {

	private String quitMessage;

	public PlayerQuitEvent(Player player, String quitMessage) {
		super(player);
		this.quitMessage = quitMessage;
	}

	public String getQuitMessage() {
		return quitMessage;
	}

	public void setQuitMessage(String quitMessage) {
		this.quitMessage = quitMessage;
	}
}
