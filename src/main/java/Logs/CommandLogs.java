/*
 * Appends each command a player types to the command log file held by Main, as one line of the
 * form time | player name | command text, only while EnableCommandLogs is true.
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
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandLogs implements Listener {
	
	Main m;
	
	public CommandLogs (Main m) {
		this.m = m;
	}
	
	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
		if (!m.getConfig().getBoolean("EnableCommandLogs")) {
			return;
		}
		Player p = e.getPlayer();
		// The preprocess message is the full typed text, including the leading slash and any
		// arguments.
		String command = e.getMessage();
		Date time = Calendar.getInstance().getTime();
		try {
			FileWriter fw = new FileWriter(m.cmdLog, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(time + " | " + p.getName() + " | " + command);
			bw.newLine();
			fw.flush();
			bw.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
