/*
 * Handles the ChatManager command for players. With no arguments it lists the subcommands, and the
 * first argument picks reload, lockchat or clearchat (alias cc). Each reply text comes from the
 * plugin config, has '&' colour codes translated, and is sent after m.prefix, with <player> or
 * <target> filled in. The lockchat branch reads and writes state shared through Main: the
 * m.chatIsLocked flag and the m.allowChat collection of player names. Each permission check runs
 * before its action.
 */
package Commands;

import me.LandeVan.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor{

	/**
	 * Plugin instance that supplies the config, the message prefix and the shared lock state; it
	 * is set once in the constructor.
	 */
	Main m;
	
	public Commands(Main main) {
		m = main;
	}
	
	/**
	 * Sends the config's NoPerms text, colour-translated, after m.prefix; the list, reload, lock
	 * and unlock branches use it when a permission is missing.
	 */
	public void noPermsMessage(Player player) {
		String noPermsMessage = m.getConfig().getString("NoPerms");
		noPermsMessage = ChatColor.translateAlternateColorCodes('&', noPermsMessage);
		player.sendMessage(m.prefix + noPermsMessage);
	}
	
	/**
	 * Non-player senders, other command names and unknown subcommands skip every branch and reach
	 * the final return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		String name = cmd.getName();
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (name.equalsIgnoreCase("ChatManager")) {
				// The bare command needs the list permission and only prints the help lines.
				if (args.length == 0) {
					if (!p.hasPermission("chatmanager.commands.list")) {
						noPermsMessage(p);
						return true;
					}
					p.sendMessage(ChatColor.GOLD + "" + "ChatManager Commands:");
					p.sendMessage(ChatColor.RED + "" + "• Reload - Reload the config.");
					p.sendMessage(ChatColor.RED + "" + "• LockChat - Locks the server chat.");
					p.sendMessage(ChatColor.RED + "" + "• ClearChat - Clear the server's chat");
					return true;
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (!p.hasPermission("chatmanager.commands.reload")) {
						noPermsMessage(p);
						return true;
					}
					// The reload message is read before reloadConfig runs, so it comes from the
					// config values that were loaded before the reload.
					p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("ReloadMessage")));
					m.reloadConfig();
					return true;
				} else if (args[0].equalsIgnoreCase("lockchat")) {
					// lockchat needs a second argument (lock, unlock or allow); without one the
					// LockChatUsage text is shown.
					if (args.length < 2) {
						p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("LockChatUsage")));
						return true;
					}
					String action = args[1];
					if (action.equalsIgnoreCase("lock")) {
						if (!p.hasPermission("chatmanager.commands.lockchat.lock")) {
							noPermsMessage(p);
							return true;
						}
						if (m.chatIsLocked) {
							p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Chat-Already-Locked")));
							return true;
						}
						m.chatIsLocked = true;
						Bukkit.broadcastMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Chat-Lock").replaceAll("<player>", p.getName())));
						// The locking player's name goes into m.allowChat, the same collection
						// that 'allow on' fills.
						m.allowChat.add(p.getName());
						return true;
					} else if (action.equalsIgnoreCase("unlock")) {
						if (!p.hasPermission("chatmanager.commands.lockchat.unlock")) {
							noPermsMessage(p);
							return true;
						}
						if (!m.chatIsLocked) {
							p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Chat-Already-Not-Locked")));
							return true;
						}
						m.chatIsLocked = false;
						// Only the names of players online right now are removed from m.allowChat;
						// names of offline players stay in it.
						for (Player pl : Bukkit.getOnlinePlayers()) {
							m.allowChat.remove(pl.getName());
						}
						Bukkit.broadcastMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("UnlockChat").replaceAll("<player>", p.getName())));
						return true;
					} else if (action.equalsIgnoreCase("allow")) {
						// allow needs four arguments, e.g. '/chatmanager lockchat allow Steve on':
						// args[2] is the target name and args[3] is on or off.
						if (args.length < 4) {
							p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Chat-Allow-Usage")));
							return true;
						}
						// Bukkit.getPlayer gives null when no online player matches, which is
						// handled just below.
						Player t = Bukkit.getPlayer(args[2]);
						String status = args[3];
						if (t == null) {
							p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("No-Target-Found").replaceAll("<target>",args[2])));
							return true;
						}
						// Access can only change while chat is locked; otherwise ChatIsNotLocked
						// is sent and m.allowChat is left as it is.
						if (m.chatIsLocked) {
							if (status.equalsIgnoreCase("on")) {
								if (m.allowChat.contains(t.getName())) {
									p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Alreay-Can-Talk").replaceAll("<target>",args[2])));
									return true;
								}
								m.allowChat.add(t.getName());
								// <target> is filled with args[2] as typed, while m.allowChat
								// stores t.getName(), so the two can differ in letter case.
								p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Give-Player-Chat-Access").replaceAll("<target>",args[2])));
								// The target is told too, with <player> set to the name of the
								// granting player.
								t.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Got-Chat-Access").replaceAll("<player>", p.getName())));
								return true;
							} else if (status.equalsIgnoreCase("off")) {
								if (!m.allowChat.contains(t.getName())) {
									p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Alreay-Cant-Talk").replaceAll("<target>",args[2])));
									return true;
								}
								m.allowChat.remove(t.getName());
								p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Remove-Player-Chat-Access").replaceAll("<target>",args[2])));
								t.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Remove-Chat-Access").replaceAll("<player>", p.getName())));
								return true;
							} else {
								p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Chat-Allow-Usage")));
								return true;
							}
							
						} else {
							p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("ChatIsNotLocked"))); 
							return true;
						}				
					} else {
						p.sendMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("LockChatUsage"))); 
						return true;
					}
				} else if (args[0].equalsIgnoreCase("clearchat") || args[0].equalsIgnoreCase("cc")) {
					// Returning false here makes Bukkit show the command's usage text instead of
					// the NoPerms message.
					if (!p.hasPermission("chatmanager.commands.clearchat")) {
						return false;
					}
					// Eighty blank broadcasts push earlier lines up in every online player's chat
					// before the Chat-Clear notice is sent.
					for (int i = 0; i <80; i++) {
						Bukkit.broadcastMessage(" ");
					}
					Bukkit.broadcastMessage(m.prefix + ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("Chat-Clear").replaceAll("<player>", p.getName())));
					return true;			
				}
			}
		}
		return false;
	}
}
