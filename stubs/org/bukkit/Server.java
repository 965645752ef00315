// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names into plugins/<name>,
// then plays console lines (join, op, <player> /<command>, /<command>, kill, inv, stop) against it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<?, ?> description;
	private final JavaPlugin plugin;

	/**
	 * Unlike a real server, this loads only the plug-in that plugin.yml on the classpath names,
	 * gives it a folder of that name and enables it at once.
	 */
	public Server(File pluginsFolder) throws Exception {
		description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		boolean running = true;
		while (running) {
			String line = in.readLine();
			try {
				running = server.line(line == null ? "stop" : line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean line(String line) throws Exception {
		String[] words = line.trim().split(" +");
		int at = words[0].startsWith("/") ? 0 : 1;
		if (words.length > at && words[at].startsWith("/")) {
			CommandSender sender = at == 0 ? this : players.get(words[0]);
			String name = words[at].substring(1);
			if (((Map<?, ?>) description.get("commands")).containsKey(name))
				plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, at + 1, words.length));
			else
				sender.sendMessage("Unknown command");
		} else if (words[0].equals("join")) {
			// Each join makes a fresh player with an empty inventory and replaces any earlier one
			// with the same name.
			Player player = new Player(words[1]);
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("op"))
			players.get(words[1]).op = true;
		else if (words[0].equals("kill")) {
			LivingEntity victim = players.get(words[2]);
			if (victim == null) {
				EntityType type = EntityType.valueOf(words[2].toUpperCase());
				victim = type.monster ? new Monster(type) : new LivingEntity(type);
			}
			victim.killer = players.get(words[1]);
			pluginManager.callEvent(new EntityDeathEvent(victim));
		} else if (words[0].equals("inv"))
			for (int slot = 0; slot < 36; slot++) {
				ItemStack item = players.get(words[1]).getInventory().getItem(slot);
				if (item == null)
					continue;
				ItemMeta meta = item.getItemMeta();
				System.out.println(slot + ": " + item.getType() + ":" + item.data + " " + meta.getDisplayName() + " " + meta.getEnchants());
				if (meta.getLore() != null)
					for (String lore : meta.getLore())
						System.out.println("  " + lore);
			}
		else if (words[0].equals("stop")) {
			// Stop disables the plug-in and returns false, which ends the loop in main.
			plugin.onDisable();
			return false;
		} else
			System.out.println("Unknown command");
		return true;
	}
}
