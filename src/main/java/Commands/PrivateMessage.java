package Commands;

import java.util.Arrays;

import me.LandeVan.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for both msg and reply. Main registers one instance for each command, so the last
 * partner of every player is kept by name in Main.reply.
 */
public class PrivateMessage implements CommandExecutor{

	Main m;
	
	public PrivateMessage(Main main) {
		m = main;
	}
	
	/**
	 * Too few words return false, so Bukkit shows the usage from plugin.yml.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		String name = cmd.getName();
		if (name.equalsIgnoreCase("msg")) {
			if (args.length < 2) {
				return false;
			}
			sendPrivate(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
		} else if (name.equalsIgnoreCase("reply")) {
			if (args.length == 0) {
				return false;
			}
			String target = m.reply.get(sender.getName());
			if (target == null) {
				sender.sendMessage(ChatColor.RED + "You have nobody to reply to!");
				return true;
			}
			sendPrivate(sender, target, args);
		}
		return true;
	}
	
	/**
	 * Sends the words, joined with single spaces, to the sender and the online player of that
	 * name, and makes each of the two the other's reply partner.
	 */
	public void sendPrivate(CommandSender sender, String targetName, String[] words) {
		Player t = Bukkit.getPlayer(targetName);
		if (t == null) {
			sender.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("No-Target-Found").replace("<target>", targetName)));
			return;
		}
		String line = ChatColor.GOLD + "[" + sender.getName() + " -> " + t.getName() + "] " + ChatColor.WHITE + String.join(" ", words);
		sender.sendMessage(line);
		t.sendMessage(line);
		m.reply.put(sender.getName(), t.getName());
		m.reply.put(t.getName(), sender.getName());
	}
}
