// Stand-in for the Bukkit API (stubs/): static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit, broadcastMessage here reaches online players only, not the console.
 */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}
}
