/*
 * Three chat handlers rewrite the outgoing chat line: one builds a plain "name: message" format,
 * another diverts messages starting with '@' from staff-chat holders to every online staff-chat
 * holder, and a third applies the MessageFormat template when EnableMessageColor is true. The
 * format handlers embed the message in the event's format string, so a literal '%' is doubled to
 * keep it from being read as a format specifier.
 */
package Events;

import java.util.regex.Matcher;

import me.LandeVan.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvents implements Listener{

	Main plugin;
	public ChatEvents(Main plugin) {
		this.plugin = plugin;
	}
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		
		String colormsg = colorize(e.getMessage());
		String normalmsg = e.getMessage();
		Player p = e.getPlayer();
		if (!p.hasPermission("chatmanager.chatcolor")){
			// Doubling turns "50%" into "50%%", which prints as "50%" once the format is applied.
			e.setFormat(p.getDisplayName()+ChatColor.GRAY+": "+normalmsg.replace("%", "%%"));
		}else{
			e.setFormat(p.getDisplayName()+ChatColor.GRAY+": "+colormsg.replace("%", "%%"));
		}
		
	}
	// Replaces every '&' with the section sign used for color codes
	public String colorize(String msg){
		
		
		String coloredMsg = "";
		
		// Builds the result one char at a time, so "&aHi" becomes "§aHi"; every '&' is converted,
		// even one not followed by a valid color code.
		for (int i = 0; i < msg.length(); i++){
			if (msg.charAt(i) == '&'){
				coloredMsg = coloredMsg + '\u00A7';
			}else{
				coloredMsg =coloredMsg + msg.charAt(i);
			}
		}
		
		return coloredMsg;
		
	}
	
	@EventHandler
	public void onPlayerStaffChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		// The '@' stays in the relayed text, and the player name is put into SCFormat before '&'
		// codes are translated.
		if (e.getMessage().charAt(0) == '@' && p.hasPermission("chatmanager.staffchat")){
			String message = e.getMessage();
			e.setMessage(null);
			e.setCancelled(true);
			for (Player pl : Bukkit.getOnlinePlayers()){
				if (pl.hasPermission("chatmanager.staffchat")){
					// quoteReplacement keeps a '$' or '\' in the message from being read by
					// replaceAll as a group reference.
					pl.sendMessage(plugin.staffChatPrefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("SCFormat").replaceAll("<player>", p.getName()).replaceAll("<message>", Matcher.quoteReplacement(message))));
				}
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void setChatColor(AsyncPlayerChatEvent e){
		if (plugin.getConfig().getBoolean("EnableMessageColor") == true){
			// The template is translated before substitution; '&' codes typed in the message are
			// translated only for players with the chatcolor permission, as in onPlayerChat.
			String message = e.getPlayer().hasPermission("chatmanager.chatcolor") ? ChatColor.translateAlternateColorCodes('&', e.getMessage()) : e.getMessage();
			e.setFormat(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MessageFormat")).replaceAll("<playerdisplayname>", e.getPlayer().getDisplayName()).replaceAll("<player>", e.getPlayer().getName()).replaceAll("<message>", Matcher.quoteReplacement(message.replace("%", "%%"))));
		}
	}
	
}
