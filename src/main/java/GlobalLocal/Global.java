/*
 * Keeps players in global chat mode: for names in the plugin's shared global collection, chat is
 * sent to every online player through the GlobalFormat template instead of the normal broadcast.
 * The /global command moves the sender from the local collection to global, joining adds the
 * player when AutoGlobalWhenJoin is true, and quitting removes the name from both collections. The
 * chatDelay collection that ChatDelay fills is read here, so a player on cooldown without bypass
 * is not relayed by this handler.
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
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Global implements Listener, CommandExecutor {

	Main plugin;
	public Global(Main plugin) {
		this.plugin = plugin;
	}
	
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		if (plugin.getConfig().getBoolean("AutoGlobalWhenJoin") == true){
			if (!plugin.global.contains(e.getPlayer().getName())){
				plugin.global.add(e.getPlayer().getName());
			}
		}
	}
	/**
	 * With ignoreCancelled, a message already cancelled by an earlier handler is not relayed.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onPlayerSendMessageGlobal(AsyncPlayerChatEvent e){
		final Player p = e.getPlayer();
		if ((!plugin.chatDelay.contains(p.getName()) || p.hasPermission("chatmanager.chatdelay.bypass"))){
			if (plugin.global.contains(p.getName())){
				for (Player pl : Bukkit.getOnlinePlayers()){
					pl.sendMessage((ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("GlobalFormat"))).replaceAll("<playerdisplayname>", p.getDisplayName()).replaceAll("<message>", Matcher.quoteReplacement(e.getMessage())).replaceAll("<player>", p.getName()));
				}
				// Cancelling after the loop stops the server from broadcasting the message a
				// second time in its default format.
				e.setCancelled(true);
			}
		}
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender instanceof Player){
			if (cmd.getName().equalsIgnoreCase("global")){
				if (sender.hasPermission("chatmanager.commands.global")){
					if (plugin.global.contains(sender.getName())){
						sender.sendMessage(plugin.prefix+(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("AlreadyGlobalSet"))));
						return true;
					}
					plugin.global.add(sender.getName());
					// The loop repeats remove until contains is false, clearing every copy if the
					// collection holds duplicates.
					while (plugin.local.contains(sender.getName())){
						plugin.local.remove(sender.getName());
					}
					sender.sendMessage(plugin.prefix+(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("GlobalSet"))));
					return true;
				}else{
					sender.sendMessage(plugin.prefix+(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPerms"))));
					return true;
				}
			}
		}
		return true;
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		while (plugin.global.contains(p.getName())){
			plugin.global.remove(p.getName());
		}
		
		while (plugin.local.contains(p.getName())){
			plugin.local.remove(p.getName());
		}
	}
}
