/*
 * Registers itself with the plug-in's event manager when built, and declares no handlers of its
 * own.
 */
package norreria;

import org.bukkit.event.Listener;

public class JoinPlewicraft implements Listener {

	private main plugin;
	
	public JoinPlewicraft(main plugin){
		this.plugin = plugin;
		
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}
}
