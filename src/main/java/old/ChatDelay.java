/*
 * Throttles chat per player: a message starts a cooldown, set in seconds by ChatDelay, and
 * messages sent during it are cancelled with a notice. With ChatSpamKick on, denials are counted
 * in spamCounter, and once MaxSpams is reached further messages are dropped silently. A second
 * handler cancels a message repeated too many times in a row. Join seeds and quit clears the
 * per-player maps both handlers read.
 */
package old;

import java.util.Objects;

import me.LandeVan.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatDelay implements Listener {

	Main m;
	
	public ChatDelay(Main m) {
		
		this.m = m;
		
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		
		Player p = e.getPlayer();
		
		// chat delay + counter
		if (m.chatDelay.contains(p.getName()) && p.hasPermission("chatmanager.chatdelay.bypass") == false) {
			
			if (m.getConfig().getBoolean("ChatSpamKick")) {
			
				// Example with MaxSpams 3: three denials raise the counter to 3, after which
				// messages vanish without a notice until a reset task sets it back to 0.
				if (m.spamCounter.get(p) == m.getConfig().getInt("MaxSpams")) {
					
					// ne kelljen elkuldeni uzenetet ha megis elerjuk a max spamet. spam ter blokkolva
					e.setCancelled(true);
					
				} else {
					
				
					// deny him
					p.sendMessage(ChatColor.translateAlternateColorCodes('&' ,m.getConfig().getString("ChatDelayMessage")));
					e.setMessage(null);
					e.setCancelled(true);
						
					// counter +1
					m.spamCounter.put(p, m.spamCounter.get(p) + 1);
					
					// spam counter timer
					Bukkit.getScheduler().runTaskLater(m, new Runnable() {
						
						@Override
						public void run() {
							
							m.spamCounter.put(p, 0);
							
						}
						
					}, 20 * 60); // 1 min
					
				}
				
			} else {
				
				// deny him
				p.sendMessage(ChatColor.translateAlternateColorCodes('&' ,m.getConfig().getString("ChatDelayMessage")));
				e.setMessage(null);
				e.setCancelled(true);
				
			}
			
		} else {
			
			// allow him
			
			// add
			m.chatDelay.add(p.getName());
			
			// remove
			Bukkit.getScheduler().runTaskLater(m, new Runnable() {
				
				@Override
				public void run() {
					
					m.chatDelay.remove(p.getName());
					
				}
				
			}, (long)(m.getConfig().getDouble("ChatDelay") * 20));
			
		}
		
	}
	
	
	@EventHandler
	public void onPlayerChatSameMessage(AsyncPlayerChatEvent e) {
		
		Player p = e.getPlayer();
		
		// same message
		if (Objects.equals(e.getMessage(), m.lastMessage.get(p))) {
			
			// max same message
			if (m.lastMessageCounter.get(p) == m.getConfig().getInt("sameMessageCounter")) {
				
				if (p.hasPermission("chatmanager.spam.bypass") == false) {
					
					e.setCancelled(true);
					e.setMessage(null);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("SameMessage")));
					
				}
				
			} else {
				
				// +1 same message
				m.lastMessageCounter.put(p, m.lastMessageCounter.get(p) + 1);
				
			}
			
			// if doesn't
		} else {
			
			// new message
			m.lastMessageCounter.put(p, 0);
			m.lastMessage.put(p, e.getMessage());
			
		}
		
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		
		// listener for lastMessage
		Player p = e.getPlayer();
		
		m.lastMessage.put(p, null);
		// These zero entries are needed because the handlers unbox get(p) results, which would
		// throw on a missing key.
		m.lastMessageCounter.put(p, 0);
		m.spamCounter.put(p, 0);
		
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {

		// listeners for maps
		Player p = e.getPlayer();
		
		m.lastMessage.remove(p);
		m.lastMessageCounter.remove(p);
		m.spamCounter.remove(p);
		
	}
	
}
