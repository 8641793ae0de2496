/*
 * Sends a staff-only message. A player holding chatmanager.staffchat has their arguments joined
 * into one text, which goes to every online player with the same permission, the sender included.
 * The SCFormat config text gets <player> and <message> filled in, is colour-translated and is sent
 * after m.staffChatPrefix.
 */
package Commands;

import me.LandeVan.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChat implements CommandExecutor{

	Main m;
	
	public StaffChat(Main main) {
		m = main;
	}
	
	public void noPermsMessage(Player player) {
		String noPermsMessage = m.getConfig().getString("NoPerms");
		noPermsMessage = ChatColor.translateAlternateColorCodes('&', noPermsMessage);
		player.sendMessage(m.prefix + noPermsMessage);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
	    String name = cmd.getName();
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (name.equalsIgnoreCase("staffchat")) {
				if (p.hasPermission("chatmanager.staffchat")) {
					if(args.length == 0) {
						p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("StaffChatUsage")));
						return true;
					} else {
						StringBuilder sb = new StringBuilder();
						// The arguments are joined with single spaces and no trailing space, e.g.
						// 'hi' and 'all' give 'hi all'.
						for(int i = 0; i < args.length; i++) {
							sb.append(args[i]);
							if(i < args.length - 1)  {
								sb.append(" ");
							}			
						}
						for(Player pl : Bukkit.getOnlinePlayers()) {
							if(pl.hasPermission("chatmanager.staffchat")) {
								// Colour translation runs after the message is inserted, so any
								// '&' codes the sender typed also become colours.
								pl.sendMessage(m.staffChatPrefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("SCFormat").replaceAll("<player>", p.getName()).replace("<message>", sb.toString())));
							}
						}
						return true;
					}
				} else {
					p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPerms")));
					return true;
				}
			}
		}
	    return true;
	}
}
