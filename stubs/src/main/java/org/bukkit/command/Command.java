// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.command;

/** A command as plugin.yml declares it: its name and its usage line. */
public class Command {

	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
