// Stand-in for the Bukkit API (stubs/): the stand-in server has no world, so a location holds nothing.
package org.bukkit;

/**
 * Unlike Bukkit's Location, holds no world, coordinates or methods.
 */
public class Location {
}
