/*
 * While the plugin's chatIsLocked flag is set, cancels chat from players who neither pass the
 * plugin's isAllowedChat check nor hold the lock bypass permission, sending them the
 * Chat-Lock-No-Perms text. A leaving player's name is removed from allowChat.
 */
package Events;

import me.LandeVan.Main.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatLockEvents implements Listener {
	
	Main plugin;
	public ChatLockEvents(Main plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerChatWhenLock(AsyncPlayerChatEvent e){
		if (plugin.chatIsLocked){
			if (!plugin.isAllowedChat(e.getPlayer()) && !e.getPlayer().hasPermission("chatmanager.commands.lockchat.bypass")){
				e.setCancelled(true);
				e.getPlayer().sendMessage(plugin.prefix+(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Chat-Lock-No-Perms"))));
			}else{
				e.setMessage(e.getMessage());	
			}
		}
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		if (plugin.isAllowedChat(e.getPlayer())){
			plugin.allowChat.remove(e.getPlayer().getName());
		}
	}
}
