/*
 * Lets a player with chatmanager.commands.prefix put a colour-translated prefix in front of their
 * name. The prefix goes on the display name and, when the config's TabPrefix is true, on the
 * tab-list name as well. An argument count other than one or two gets the PrefixUsage text.
 */
package Commands;

import me.LandeVan.Main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Prefix implements CommandExecutor{

	Main m;
	
	public Prefix(Main main) {
		m = main;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
	    String name = cmd.getName();
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (name.equalsIgnoreCase("prefix")) {
				if(p.hasPermission("chatmanager.commands.prefix")) {
					if(args.length == 1 || args.length == 2) {
						if(args.length == 2) {
							// The two arguments are joined with no space, e.g. '&c' and '[VIP]'
							// give '&c[VIP]', which shows as red '[VIP]' directly followed by the
							// player name.
							String prefix = args[0] + args[1];
							// getBoolean gives false when TabPrefix is absent, so in that case
							// only the display name changes.
							if(m.getConfig().getBoolean("TabPrefix") == true) {
								p.setDisplayName(ChatColor.translateAlternateColorCodes('&', prefix) + p.getName());
								p.setPlayerListName(ChatColor.translateAlternateColorCodes('&', prefix) + p.getName());
								p.sendMessage(ChatColor.GREEN + "Prefix set!");
							} else {
								p.setDisplayName(ChatColor.translateAlternateColorCodes('&', prefix) + p.getName());
								p.sendMessage(ChatColor.GREEN + "Prefix set!");
							}
						} else {
							String prefix = args[0];
							if(m.getConfig().getBoolean("TabPrefix") == true) {
								p.setDisplayName(ChatColor.translateAlternateColorCodes('&', prefix) + p.getName());
								p.setPlayerListName(ChatColor.translateAlternateColorCodes('&', prefix) + p.getName());
								p.sendMessage(ChatColor.GREEN + "Prefix set!");
							} else {
								p.setDisplayName(ChatColor.translateAlternateColorCodes('&', prefix) + p.getName());
								p.sendMessage(ChatColor.GREEN + "Prefix set!");
							}
						}
					} else {
						p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PrefixUsage")));
					}
				} else {
					p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPerms")));
				}
			}
		}
	    // This returns true for every sender and path, so Bukkit never prints the usage text for
	    // this command.
	    return true;
	}
}
