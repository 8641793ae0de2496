/*
 * Plugin entry point that wires the chat features together: onEnable registers the event listeners
 * and command executors, each built with this instance so they can reach the shared state kept in
 * its public fields. That state holds the chat-lock flag, name lists for chat access and for local
 * and global chat, the anti-spam maps keyed by Player, a string-keyed reply map and the two log
 * files that the log listeners append to. After registration, onEnable seeds the lists and maps
 * for players already online, creates the data folder and the empty log files, and then gives
 * every missing config key a default value in the loaded configuration.
 */
package me.LandeVan.Main;

import Commands.Broadcast;
import Commands.Commands;
import Commands.Prefix;
import Commands.PrivateMessage;
import Commands.StaffChat;

import Events.ChatEvents;
import Events.ChatLockEvents;
import Events.JoinQuitEvents;
import Events.Swear;

import GlobalLocal.Global;
import GlobalLocal.Local;

import Logs.ChatLogs;
import Logs.CommandLogs;

import old.ChatDelay;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Built once with the plugin object; & color codes in the configured text, such as &8, are
	 * turned into the color characters that chat displays.
	 */
	public String prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix"));
	public String staffChatPrefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("SCPrefix"));
	/**
	 * Shared lock state; it starts false, so the chat is unlocked after every enable.
	 */
	public boolean chatIsLocked = false;
	/**
	 * Stores player names, not Player objects; isAllowedChat tests membership by name.
	 */
	public ArrayList<String> allowChat = new ArrayList<String>();
	public List<String> chatDelay = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Names in local or global chat mode; when AutoGlobalWhenJoin is on, onEnable leaves each
	 * online player in global only.
	 */
	public ArrayList<String> local = new ArrayList<String>();
	public ArrayList<String> global = new ArrayList<String>();
	/**
	 * These maps are keyed by the Player object itself, unlike the name-keyed collections above.
	 * They and chatDelay are synchronized, since chat threads and scheduled tasks change them.
	 */
	public Map<Player, String> lastMessage = Collections.synchronizedMap(new HashMap<Player, String>());
	public Map<Player, Integer> lastMessageCounter = Collections.synchronizedMap(new HashMap<Player, Integer>());
	public Map<Player, Integer> spamCounter = Collections.synchronizedMap(new HashMap<Player, Integer>());
	public HashMap<String, String> reply = new HashMap<String, String>();
	/**
	 * Both log files stay null until onEnable assigns them after the data folder is created.
	 */
	public File chatLog;
	public File cmdLog;
	
	public void onEnable() {
		
		ConsoleCommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.YELLOW + "_______________________________________________");
		console.sendMessage(ChatColor.DARK_GRAY + "                  " + ChatColor.DARK_AQUA + "ChatManager");
		console.sendMessage(ChatColor.YELLOW + "_______________________________________________");
		console.sendMessage(ChatColor.DARK_GRAY + "               " + ChatColor.GRAY + "Made By: " + ChatColor.RED + "NightFalcon");
		console.sendMessage(ChatColor.DARK_GRAY + "               " + ChatColor.GRAY + "Version: " + ChatColor.RED + "1.0.7");
		console.sendMessage(ChatColor.YELLOW + "_______________________________________________");
		console.sendMessage(ChatColor.GREEN + "                  Enabling...                   ");
		
		// Each listener and executor below receives this instance, so they all share the fields
		// above.
		PluginManager pm = Bukkit.getPluginManager();
		
		//Listeners:
		pm.registerEvents(new ChatEvents(this), this);
		pm.registerEvents(new ChatLockEvents(this), this);
		pm.registerEvents(new JoinQuitEvents(this), this);
		pm.registerEvents(new ChatLogs(this), this);
		pm.registerEvents(new CommandLogs(this), this);
		pm.registerEvents(new Swear(this), this);
						
		//Commands:
		this.getCommand("chatmanager").setExecutor(new Commands(this));
		this.getCommand("staffchat").setExecutor(new StaffChat(this));
		this.getCommand("prefix").setExecutor(new Prefix(this));
		this.getCommand("broadcast").setExecutor(new Broadcast(this));
		this.getCommand("msg").setExecutor(new PrivateMessage(this));
		// msg and reply get separate PrivateMessage instances, so state kept in one executor's own
		// fields is not seen by the other; only fields of this class are common to both.
		this.getCommand("reply").setExecutor(new PrivateMessage(this));
		this.getCommand("local").setExecutor(new Local(this));
		this.getCommand("global").setExecutor(new Global(this));
		
		//Local and Global:
				pm.registerEvents(new Local(this), this);
			    pm.registerEvents(new Global(this), this);
			    pm.registerEvents(new ChatDelay(this), this);
		
		//AutoGlobalWhenJoin:
				if (this.getConfig().getBoolean("AutoGlobalWhenJoin") == true) {
					for (Player p : Bukkit.getOnlinePlayers()) {
						while (global.contains(p.getName())) {global.remove(p.getName());}
						while (local.contains(p.getName())) {local.remove(p.getName());}
						global.add(p.getName());
					}
				}
		
		//ChatSpam - Anti-Spam:
				for (Player p : Bukkit.getOnlinePlayers()) {
					lastMessage.put(p, null);
					lastMessageCounter.put(p, 0);
					spamCounter.put(p, 0);
				}
				
		//Logs:
				String pluginFolder = this.getDataFolder().getAbsolutePath();
					    (new File(pluginFolder)).mkdirs();
					   
				// Despite the .yml name, these files receive plain text lines from the log
				// listeners.
				this.chatLog = new File(pluginFolder + File.separator + "ChatLog.yml");
				this.cmdLog = new File(pluginFolder + File.separator + "CommandLog.yml");
				// Must follow the two assignments above, since both methods read chatLog and
				// cmdLog.
				createChatLogs();
				createCommandLogs();
		
		//Config:
				saveDefaultConfig();
				
				//Prefix:
						if (!this.getConfig().contains("Prefix")) {
							// Each check like this one sets a value only when the key is absent,
							// so values already in the file are never replaced.
							this.getConfig().set("Prefix", "&8[&BChatManager&8] ");
						}
						
				//ReloadMessage:
						if (!this.getConfig().contains("ReloadMessage")) {
							this.getConfig().set("ReloadMessage", "&cConfig has been reloaded!");
						}
					
				//NoPerms:
						if (!this.getConfig().contains("NoPerms")) {
							this.getConfig().set("NoPerms", "&4You don''t have enough permissions to do that!");
						}
						
				//LockChatUsage:;
						if (!this.getConfig().contains("LockChatUsage")) {
							this.getConfig().set("LockChatUsage", "&cUsage: /ChatManager lockchat [Lock/Unlock/Allow]");
						}
						
				//Chat-Already-Locked:;
						if (!this.getConfig().contains("Chat-Already-Locked")) {
							this.getConfig().set("Chat-Already-Locked", "&cThe chat is already locked!");
						}
						
				//Chat-Already-Not-Locked:;
						if (!this.getConfig().contains("Chat-Already-Not-Locked")) {
							this.getConfig().set("Chat-Already-Not-Locked", "&cThe chat is not locked!");
						}
						
				//Chat-Lock:;
						if (!this.getConfig().contains("Chat-Lock")) {
							this.getConfig().set("Chat-Lock", "&6The chat has been locked by <player>!");
						}
						
				//UnlockChat:;
						if (!this.getConfig().contains("UnlockChat")) {
							this.getConfig().set("UnlockChat", "&6The chat has been unlocked by <player>!");
						}
						
				//Chat-Lock-No-Perms:;
						if (!this.getConfig().contains("Chat-Lock-No-Perms")) {
							this.getConfig().set("Chat-Lock-No-Perms", "&cYou can''t talk while chat is locked!");
						}
						
				//Chat-Allow-Usage:
						if (!this.getConfig().contains("Chat-Allow-Usage")) {
							this.getConfig().set("Chat-Allow-Usage", "&cUsage: /ChatManager lockchat allow [Player] [On/Off]");
						}
						
				//No-Target-Found:
						if (!this.getConfig().contains("No-Target-Found")) {
							// Tokens such as <target>, <player> and <message> are stored as
							// literal text in these defaults.
							this.getConfig().set("No-Target-Found", "&c<target> cannot be found!");
						}
						
				//Alreay-Can-Talk:
						if (!this.getConfig().contains("Alreay-Can-Talk")) {
							// The key is spelled Alreay-Can-Talk, and a lookup must use that exact
							// spelling; the same holds for Alreay-Cant-Talk.
							this.getConfig().set("Alreay-Can-Talk", "&c<target> already has access to the chat!");
						}
						
				//Give-Player-Chat-Access:
						if (!this.getConfig().contains("Give-Player-Chat-Access")) {
							this.getConfig().set("Give-Player-Chat-Access", "&cYou gaved <target> access to the chat!");
						}
						
				//Got-Chat-Access:
						if (!this.getConfig().contains("Got-Chat-Access")) {
							this.getConfig().set("Got-Chat-Access", "&cYou got chat access by <player>!");
						}
				
				//Alreay-Cant-Talk:
						if (!this.getConfig().contains("Alreay-Cant-Talk")) {
							this.getConfig().set("Alreay-Cant-Talk", "&c<target> doesn''t has access to the chat!");
						}
						
				//Remove-Player-Chat-Access:
						if (!this.getConfig().contains("Remove-Player-Chat-Access")) {
							this.getConfig().set("Remove-Player-Chat-Access", "&cYou removed <target> access to the chat!");
						}
						
				//Remove-Chat-Access:
						if (!this.getConfig().contains("Remove-Chat-Access")) {
							this.getConfig().set("Remove-Chat-Access", "&cYour chat access has been removed by <player>!");
						}
						
				//ChatIsNotLocked:
						if (!this.getConfig().contains("ChatIsNotLocked")) {
							this.getConfig().set("ChatIsNotLocked", "&cThe chat is not locked!");
						}
					
				//SCPrefix:
						if (!this.getConfig().contains("SCPrefix")) {
							this.getConfig().set("SCPrefix", "&8[&BStaffChat&8] ");
						}
					
				//SCFormat:
						if (!this.getConfig().contains("SCFormat")) {
							this.getConfig().set("SCFormat", "&b<player>: <message>");
						}
					
				//StaffChatUsage:
						if (!this.getConfig().contains("StaffChatUsage")) {
							this.getConfig().set("StaffChatUsage", "&cUsage: /StaffChat [Message]");
						}
					
				//Chat-Clear:
						if (!this.getConfig().contains("Chat-Clear")) {
							this.getConfig().set("Chat-Clear", "&aThe chat has been cleared by <player>!");
						}
					
				//TabPrefix:
						if (!this.getConfig().contains("TabPrefix")) {
							// Set as a boolean, not a string, so getBoolean reads it directly.
							this.getConfig().set("TabPrefix", true);
						}
					
				//PrefixUsage:
						if (!this.getConfig().contains("PrefixUsage")) {
							this.getConfig().set("PrefixUsage", "&cUsage: /Prefix [Prefix (1-2 words)]");
						}
						
				//EnableMessageColor:
						if (!this.getConfig().contains("EnableMessageColor")) {
							this.getConfig().set("EnableMessageColor", true);
						}
						
				//MessageFormat:
						if (!this.getConfig().contains("MessageFormat")) {
							this.getConfig().set("MessageFormat", "<playerdisplayname>&7: <message>");
						}
						
				//BroadcastUsage:
						if (!this.getConfig().contains("BroadcastUsage")) {
							this.getConfig().set("BroadcastUsage", "&cUsage: /Broadcast [Message]");
						}
						
				//BroadcastFormat:
						if (!this.getConfig().contains("BroadcastFormat")) {
							this.getConfig().set("BroadcastFormat", "&7[&CBC&7] &a<message>");
						}
						
				//EnableCustomJoinMessage:
						if (!this.getConfig().contains("EnableCustomJoinMessage")) {
							this.getConfig().set("EnableCustomJoinMessage", true);
						}
						
				//JoinMessage:
						if (!this.getConfig().contains("JoinMessage")) {
							this.getConfig().set("JoinMessage", "<playerdisplayname> &ehas joined the server!");
						}
						
				//EnableCustomQuitMessage:
						if (!this.getConfig().contains("EnableCustomQuitMessage")) {
							this.getConfig().set("EnableCustomQuitMessage", true);
						}
						
				//QuitMessage:;
						if (!this.getConfig().contains("QuitMessage")) {
							this.getConfig().set("QuitMessage", "<playerdisplayname> &ehas left the server!");
						}
			
				//EnableChatLogs:;
						if (!this.getConfig().contains("EnableChatLogs")) {
							// ChatLogs and CommandLogs read these two flags on every event, so a
							// change in the loaded config applies without registering the
							// listeners again.
							this.getConfig().set("EnableChatLogs", true);
						}
						
				//EnableCommandLogs:
						if (!this.getConfig().contains("EnableCommandLogs")) {
							this.getConfig().set("EnableCommandLogs", true);
						}
						
				//ChatDelayMessage:
						if (!this.getConfig().contains("ChatDelayMessage")) {
							this.getConfig().set("ChatDelayMessage", "&cHey! Please slow down a bit!");
						}
						
	}
				
	//DISABLE-----------------
	public void onDisable() {
		
		ConsoleCommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.YELLOW + "_______________________________________________");
		console.sendMessage(ChatColor.DARK_GRAY + "                  " + ChatColor.DARK_AQUA + "ChatManager");
		console.sendMessage(ChatColor.YELLOW + "_______________________________________________");
		console.sendMessage(ChatColor.DARK_GRAY + "               " + ChatColor.GRAY + "Made By: " + ChatColor.RED + "NightFalcon");
		console.sendMessage(ChatColor.YELLOW + "_______________________________________________");
		console.sendMessage(ChatColor.GREEN + "                  Disabling...                  ");
		
		//ChatManager:
				if (this.getConfig().contains("Prefix")) {
					this.saveDefaultConfig();
				}
				
	}
	
	/**
	 * Returns the named file in the plugin's data folder, first filling it from the same-named
	 * resource inside the plugin jar when the file does not exist yet. Errors are printed rather
	 * than thrown, so a File is returned either way.
	 */
	public static File loadConfig(Plugin plugin, String CONFIG_FILE_NAME) {
		
        File dataFolder = plugin.getDataFolder();
        // mkdir creates only the last folder level, unlike the mkdirs call in onEnable.
        if(!dataFolder.exists()) dataFolder.mkdir();

        File cFile = new File(dataFolder, CONFIG_FILE_NAME);
        try {
            if(!cFile.exists()) {

                cFile.createNewFile();
                // Both streams are closed even if the copy throws; if no such resource exists
                // getResource returns null, the copy fails into the catch below and the file stays
                // empty.
                try (InputStream is = plugin.getResource(CONFIG_FILE_NAME);
                     OutputStream os = new FileOutputStream(cFile)) {

                    ByteStreams.copy(is, os);

                }

            }
        } catch (Exception ex) {

            ex.printStackTrace();

        }

        return cFile;
        
    }
	
	/**
	 * Matches by name, so access granted earlier still applies after the player rejoins as a new
	 * Player object.
	 */
	public boolean isAllowedChat(Player p) {
		if (allowChat.contains(p.getName())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Creates an empty chat log only when none exists, so the log keeps growing across restarts;
	 * an IOException is printed and onEnable carries on.
	 */
	public void createChatLogs() {
		if (!chatLog.exists()) {
			try {
				chatLog.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same steps as createChatLogs, applied to the command log file.
	 */
	public void createCommandLogs() {
		if (!cmdLog.exists()) {
			try {
				cmdLog.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
