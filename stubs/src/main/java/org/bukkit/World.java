// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit;

/** A world of the server, known by its name; the server keeps one object for each name. */
public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}
}
