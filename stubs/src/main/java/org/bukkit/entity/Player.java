// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** An online player; what it receives goes to the output the server gives it. */
public class Player implements CommandSender {

	private final String name;
	private final Consumer<String> output;
	private final Set<String> permissions = new HashSet<String>();
	private String displayName;
	private String playerListName;
	private Location location;
	private boolean op;

	public Player(String name, Location location, Consumer<String> output) {
		this.name = name;
		this.displayName = name;
		this.playerListName = name;
		this.location = location;
		this.output = output;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public void sendMessage(String message) {
		output.accept(message);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Grants one permission node. */
	public void addPermission(String node) {
		permissions.add(node);
	}

	/** True for an operator, or for a node granted to this player. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}
}
