// Stand-in for the Bukkit API (stubs/): the one sound EpicBroadcast plays.
package org.bukkit;

/**
 * Has one constant, unlike Bukkit's full list of sounds.
 */
public enum Sound {
	WITHER_SPAWN
}
