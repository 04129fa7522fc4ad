// Stand-in for a Bukkit server (stubs/): a console server with no world and no network. It loads
// every jar in plugins/ through its plugin.yml, enables the plug-ins, reads console lines until
// "stop" or the end of input, then disables them. Lines:
//   <command> [args]          a console command
//   join NAME / op NAME       a player comes online / becomes an op
//   chat NAME /<command> ...  the player, who is online, types a command
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike a Bukkit server, it enforces no permissions declared in plugin.yml and resolves no
 * plug-in dependencies. A later plug-in's command or alias takes over an earlier one's with the
 * same lower-cased name. A false result from onCommand prints no usage text. An exception on one
 * line is printed to standard output and the loop goes on. A chat line for a player who is not
 * online falls through and runs as a console command, which gives Unknown command.
 */
public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Map.Entry<JavaPlugin, Command>> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		new Server(new File(".")).run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
	}

	public void run(Reader input) throws Exception {
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			load(jar);
		}
		plugins.forEach(JavaPlugin::onEnable);
		BufferedReader lines = new BufferedReader(input);
		for (String line; (line = lines.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ", 3);
			try {
				if (words[0].equals("join")) {
					players.put(words[1], new Player(this, words[1]));
				} else if (words[0].equals("op")) {
					ops.add(words[1]);
				} else if (words[0].equals("chat") && players.containsKey(words[1])) {
					chat(players.get(words[1]), words[2]);
				} else {
					dispatchCommand(console, line);
				}
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		plugins.forEach(JavaPlugin::onDisable);
	}

	@SuppressWarnings("unchecked")
	private void load(File file) throws Exception {
		Map<String, Object> description;
		try (JarFile jar = new JarFile(file)) {
			description = new Yaml().load(jar.getInputStream(jar.getEntry("plugin.yml")));
		}
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins" + File.separator + description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		declared.forEach((name, command) -> {
			Map.Entry<JavaPlugin, Command> target = Map.entry(plugin, new Command(name));
			commands.put(name.toLowerCase(), target);
			for (Object alias : (List<Object>) command.getOrDefault("aliases", List.of())) {
				commands.put(alias.toString().toLowerCase(), target);
			}
		});
		plugins.add(plugin);
	}

	private void chat(Player player, String message) throws ReflectiveOperationException {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			dispatchCommand(player, message.substring(1));
		}
	}

	/** Runs "label args..." as the sender's command, or says that no plug-in has it. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Map.Entry<JavaPlugin, Command> target = commands.get(words[0].toLowerCase());
		if (target == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return target.getKey().onCommand(sender, target.getValue(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}
}
