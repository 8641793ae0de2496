// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.command;

/** A command of a plug-in, run by the executor the plug-in sets. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
