/*
 * Replaces the server's join and quit broadcasts with the JoinMessage and QuitMessage templates
 * when their Enable flags are true, and leaves the default messages otherwise.
 */
package Events;

import me.LandeVan.Main.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitEvents implements Listener {

	Main plugin;
	public JoinQuitEvents(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		if (plugin.getConfig().getBoolean("EnableCustomJoinMessage") == true){
			// Placeholders are filled before '&' codes are translated, so an '&' inside a name or
			// display name is also turned into a color code; a template without placeholders is
			// used unchanged.
			e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("JoinMessage").replaceAll("<player>", e.getPlayer().getName()).replaceAll("<playerdisplayname>", e.getPlayer().getDisplayName())));
		}
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		if (plugin.getConfig().getBoolean("EnableCustomQuitMessage") == true){
			e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("QuitMessage").replaceAll("<player>", e.getPlayer().getName()).replaceAll("<playerdisplayname>", e.getPlayer().getDisplayName())));
		}
	}
}
