/*
 * Enforces a per-player cooldown between chat messages using the plugin's shared chatDelay
 * collection of names: a message from a listed player without the bypass permission is cancelled
 * with a warning, otherwise the name is listed and a scheduled task unlists it later.
 */
package Events;

import me.LandeVan.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatDelay implements Listener {

	Main plugin;
	public ChatDelay(Main plugin) {
		this.plugin = plugin;
	}
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		final Player p = e.getPlayer();
		if (plugin.chatDelay.contains(p.getName()) && !p.hasPermission("chatmanager.chatdelay.bypass")){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ChatDelayMessage")));
			e.setMessage(null);
			e.setCancelled(true);
		}else{
			plugin.chatDelay.add(p.getName());
			// The delay is ChatDelay seconds times 20 ticks, truncated by the long cast, so a
			// setting of 1.5 gives 30 ticks.
			Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){

				@Override
				public void run() {
					plugin.chatDelay.remove(p.getName());
				}
				
			}, (long) (plugin.getConfig().getDouble("ChatDelay")*20));
		}
	}
}
