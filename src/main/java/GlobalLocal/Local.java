/*
 * Keeps players in local chat mode: for names in the plugin's shared local collection the chat
 * event is cancelled and the message goes through the LocalFormat template only to players in the
 * same world within LocalRadius blocks, the sender included when LocalRadius is above zero. The
 * /local command moves the sender from the global collection to local, and, as in Global, players
 * on chat cooldown without bypass are skipped.
 */
package GlobalLocal;

import java.util.regex.Matcher;

import me.LandeVan.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Local implements Listener, CommandExecutor {

	Main plugin;
	public Local(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onPlayerSendMessageLocal(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		if ((!plugin.chatDelay.contains(p.getName()) || p.hasPermission("chatmanager.chatdelay.bypass"))){
			if (plugin.local.contains(p.getName())){
				e.setCancelled(true);
				
				// The online players are copied into an array once, so a player joining during the
				// loop is not included.
				Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[Bukkit.getOnlinePlayers().size()]);
				for (int i = 0; i < players.length; i++){
					// Distance can only be measured between players in the same world
					if (players[i].getWorld().equals(e.getPlayer().getWorld()) && players[i].getLocation().distance(e.getPlayer().getLocation()) <  plugin.getConfig().getInt("LocalRadius")){
						players[i].sendMessage((ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("LocalFormat"))).replaceAll("<playerdisplayname>", p.getDisplayName()).replaceAll("<message>", Matcher.quoteReplacement(e.getMessage())).replaceAll("<player>", p.getName()));
					}
				}
			}
		}
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender instanceof Player){
			if (cmd.getName().equalsIgnoreCase("local")){
				if (sender.hasPermission("chatmanager.commands.local")){
					if (plugin.local.contains(sender.getName())){
						sender.sendMessage(plugin.prefix+(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("AlreadyLocalSet"))));
						return true;
					}
					plugin.local.add(sender.getName());
					// Loops until the name is gone from global, clearing every copy if the
					// collection holds duplicates.
					while (plugin.global.contains(sender.getName())){
						plugin.global.remove(sender.getName());
					}
					sender.sendMessage(plugin.prefix+(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("LocalSet"))));
					return true;
				}else{
					sender.sendMessage(plugin.prefix+(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPerms"))));
					return true;
				}
			}
		}
		return true;
	}
	
	
}
