/*
 * Appends each chat message to the chat log file held by Main, as one line of the form time |
 * player name | message, but only while the EnableChatLogs config flag is true.
 */
package Logs;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Date;

import me.LandeVan.Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatLogs implements Listener {
	
	Main m;
	
	public ChatLogs (Main m) {
		this.m = m;
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		if (!m.getConfig().getBoolean("EnableChatLogs")) {
			return;
		}
		Player p = e.getPlayer();
		String msg = e.getMessage();
		Date time = Calendar.getInstance().getTime();
		try {
			// The true flag opens the file in append mode, so earlier lines are kept.
			FileWriter fw = new FileWriter(m.chatLog, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(time + " | " + p.getName() + " | " + msg);
			bw.newLine();
			fw.flush();
			bw.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
