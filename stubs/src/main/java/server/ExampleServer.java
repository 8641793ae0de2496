// Stand-in for the Minecraft server: it loads the plug-in that plugin.yml names and plays the
// server's part for lines read from standard input, printing what each player and the console get.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Input lines: join NAME | quit NAME | op NAME | perm NAME NODE | tp NAME WORLD X Y Z | wait TICKS
 * | list | stop, or NAME /command args... (a command) or NAME text... (chat).
 */
public class ExampleServer {

	public final File pluginsFolder;
	public final PluginManager pluginManager = new PluginManager();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	/** Online players by lower-case name, in the order they joined. */
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public final ConsoleCommandSender console;
	public final JavaPlugin plugin;
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final PrintStream out;

	/** Loads the plug-in with its data folder inside pluginsFolder and enables it. */
	public ExampleServer(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		console = new ConsoleCommandSender() {
			public void sendMessage(String message) {
				out.println("console> " + message);
			}

			public String getName() {
				return "CONSOLE";
			}

			public boolean hasPermission(String node) {
				return true;
			}
		};
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Carries out one input line; returns false once the server has stopped. */
	public boolean handle(String line) {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
		case "":
			break;
		case "join":
			join(w[1]);
			break;
		case "quit":
			quit(Bukkit.getPlayer(w[1]));
			break;
		case "op":
			Bukkit.getPlayer(w[1]).setOp(true);
			break;
		case "perm":
			Bukkit.getPlayer(w[1]).addPermission(w[2]);
			break;
		case "tp":
			World world = worlds.computeIfAbsent(w[2], World::new);
			Bukkit.getPlayer(w[1]).teleport(new Location(world, Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
			break;
		case "wait":
			scheduler.advance(Long.parseLong(w[1]));
			break;
		case "list":
			for (Player p : players.values()) {
				out.println("list> " + p.getName() + " | " + p.getDisplayName() + " | " + p.getPlayerListName());
			}
			break;
		case "stop":
			plugin.onDisable();
			return false;
		default:
			Player p = Bukkit.getPlayer(w[0]);
			String text = line.trim().substring(w[0].length()).trim();
			if (p == null) {
				out.println("server> " + w[0] + " is not online");
			} else if (text.startsWith("/")) {
				command(p, text);
			} else {
				chat(p, text);
			}
		}
		return true;
	}

	private void join(String name) {
		Player p = new Player(name, new Location(worlds.computeIfAbsent("world", World::new), 0, 64, 0), message -> out.println(name + "> " + message));
		players.put(name.toLowerCase(), p);
		PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(e);
		if (e.getJoinMessage() != null) {
			Bukkit.broadcastMessage(e.getJoinMessage());
		}
	}

	private void quit(Player p) {
		PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
		pluginManager.callEvent(e);
		players.remove(p.getName().toLowerCase());
		if (e.getQuitMessage() != null) {
			Bukkit.broadcastMessage(e.getQuitMessage());
		}
	}

	/** Unless a listener cancels it, the line goes to everyone in the format the listeners left. */
	private void chat(Player p, String text) {
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, text);
		pluginManager.callEvent(e);
		if (!e.isCancelled()) {
			Bukkit.broadcastMessage(String.format(e.getFormat(), p.getDisplayName(), e.getMessage()));
		}
	}

	/** Runs the command's executor; when it returns false the player gets the command's usage. */
	private void command(Player p, String text) {
		pluginManager.callEvent(new PlayerCommandPreprocessEvent(p, text));
		String[] words = text.substring(1).split(" +");
		PluginCommand cmd = plugin.getCommand(words[0]);
		if (cmd == null) {
			p.sendMessage("Unknown command.");
		} else if (!cmd.getExecutor().onCommand(p, cmd, words[0], Arrays.copyOfRange(words, 1, words.length)) && cmd.getUsage() != null) {
			p.sendMessage(cmd.getUsage().replace("<command>", words[0]));
		}
	}

	/** Starts the server with its plug-ins folder "plugins" and reads lines until stop or the end of input. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		ExampleServer server = new ExampleServer(new File("plugins"), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); ; line = in.readLine()) {
			try {
				if (!server.handle(line == null ? "stop" : line)) {
					return;
				}
			} catch (RuntimeException e) {
				out.println("server> " + e);
				if (line == null) {
					return;
				}
			}
		}
	}
}
