// Stand-in for the Bukkit API (stubs/): the effects EpicBroadcast gives.
package org.bukkit.potion;

/**
 * Has only two of Bukkit's effect types.
 */
public enum PotionEffectType {
	INVISIBILITY, BLINDNESS
}
