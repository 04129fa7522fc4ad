// Stand-in for the Bukkit API (stubs/): a player of the console server; what reaches the player
// is printed on the console behind [NAME].
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/**
 * Bukkit's Player is an interface; here it is a class whose effects and sounds are only printed
 * and whose eye location is empty.
 */
public class Player implements CommandSender {
	private final Server server;
	private final String name;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** No permission is declared on this server, so each belongs to ops alone. */
	@Override
	public boolean hasPermission(String permission) {
		return server.isOp(name);
	}

	public void addPotionEffect(PotionEffect effect) {
		sendMessage("effect " + effect);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("sound " + sound + " " + volume + " " + pitch);
	}

	public Location getEyeLocation() {
		return new Location();
	}

	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}
}
