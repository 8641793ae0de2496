/*
 * Cancels chat that contains any BlackListWords entry, comparing lowercased text by substring, so
 * the entry "bad" also matches "Badge".
 */
package Events;

import me.LandeVan.Main.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Swear implements Listener {

	Main plugin;
	public Swear(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onPlayerSwear(AsyncPlayerChatEvent e){
		
		String msg = e.getMessage().toLowerCase();
		
		// The loop does not stop at the first hit, so a message matching two entries sends the
		// dontSwear warning twice.
		for (String blockedWords : plugin.getConfig().getStringList("BlackListWords")){
			if (msg.contains(blockedWords.toLowerCase())){
				if (!e.getPlayer().hasPermission("chatmanager.swear.bypass")){
					e.setCancelled(true);
					e.getPlayer().sendMessage(plugin.prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("dontSwear")));
				}else{
					e.setCancelled(false);
				}
			}
		}
		
	}
	
}
