// Stand-in for the Bukkit API, not the real thing; AIR and a few items to try with.
package org.bukkit;

public enum Material {
    AIR, DIRT, STONE, BREAD, DIAMOND_SWORD, IRON_CHESTPLATE
}
