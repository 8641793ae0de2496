/*
 * Command executor for /broadcast that turns the arguments into one configured line for the whole
 * server. If there are no arguments or the sender lacks the permission, it replies with configured
 * text behind the plugin prefix.
 */
package Commands;

import me.LandeVan.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Sends the words, in BroadcastFormat, to every online player and the console. Only players
 * holding chatmanager.commands.broadcast can use it.
 */
public class Broadcast implements CommandExecutor{

	Main m;
	
	public Broadcast(Main main) {
		m = main;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
	    String name = cmd.getName();
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (name.equalsIgnoreCase("broadcast")) {
				if (p.hasPermission("chatmanager.commands.broadcast")) {
					if(args.length == 0) {
						p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("BroadcastUsage")));
					} else {
						// The words are joined with single spaces and put in place of <message>.
						// Colour codes are translated after that replace, so & codes the player
						// types are coloured too. No plugin prefix is added.
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("BroadcastFormat").replace("<message>", String.join(" ", args))));
					}
				} else {
					p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPerms")));
				}
			}
		}
	    // Every path returns true, so Bukkit never prints the usage. A sender that is not a player
	    // gets no reply at all.
	    return true;
	}
}
