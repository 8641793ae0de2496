/*
 * Handles the ChatManager command: players need the cmdlist permission before anything else, while
 * console senders skip that check. With no arguments the sender gets a two-line help text, and the
 * argument reload re-reads the plugin's config from disk. Every path returns true, so Bukkit never
 * prints the command's usage message.
 */
package Config;

import me.LandeVan.Main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Config implements Listener, CommandExecutor {

	Main plugin;
	public Config(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender instanceof Player){
			Player p = (Player)sender;
			// The permission check comes before the command name check, so a player without it
			// gets the NoPermissions message for any command routed to this executor.
			if (!p.hasPermission("chatmanager.cmdlist")){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPermissions")));
				return true;
			}
			
			
			if (cmd.getName().equalsIgnoreCase("ChatManager")){
				if (args.length == 0){
					p.sendMessage(ChatColor.GOLD+"ChatManager");
					p.sendMessage(ChatColor.RED+"Reload - Reload the config.");
					return true;
				}
				
				if (args[0].equalsIgnoreCase("reload")){
					plugin.reloadConfig();
					return true;
				}
			}
		}else{
			if (cmd.getName().equalsIgnoreCase("ChatManager")){
				if (args.length == 0){
					sender.sendMessage(ChatColor.GOLD+"ChatManager");
					sender.sendMessage(ChatColor.RED+"Reload - Reload the plugin's config.");
					return true;
				}
				
				if (args[0].equalsIgnoreCase("reload")){
					plugin.reloadConfig();
					return true;
				}
			}
		}
		return true;
	}

}
