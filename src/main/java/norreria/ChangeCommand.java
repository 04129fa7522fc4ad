/*
 * Cancels a player's exact "/help eb" or "/help epicbroadcast" before the server handles it and
 * runs "eb help" as that player instead.
 */
package norreria;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChangeCommand implements Listener {

	private main plugin;
	
	public ChangeCommand(main plugin){
		this.plugin = plugin;
		
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}
	
	@EventHandler
	public void RedirectHelp(PlayerCommandPreprocessEvent event){
		Player player = event.getPlayer();
		// The whole message must match, ignoring case, so "/help eb 2" passes through unchanged.
		if(event.getMessage().equalsIgnoreCase("/help eb") || event.getMessage().equalsIgnoreCase("/help epicbroadcast")){
			event.setCancelled(true);
			player.performCommand("eb help");
		}
	}
}
