/*
 * Holds the items a player had in a set of protected slots, keyed by inventory index, and later
 * puts them back into the same indices of that player's inventory.
 */
package com.github.calvania.deathpackage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ProtectedItemsSnapshot {

    private Map<Integer, ItemStack> savedInventory;

    public ProtectedItemsSnapshot(Player player, HashSet<Integer> protectedSlots) {
        this.savedInventory = new HashMap<Integer, ItemStack>();
        for (int invLoc : protectedSlots) {
            // Config slot numbers become inventory indices, e.g. 101 becomes 37, so the keys can
            // go straight to setItem.
            invLoc = toIndex(invLoc);
            // Null and air slots are skipped, so they are never written back.
            if (isNonEmptyItem(player.getInventory().getItem(invLoc))) {
                this.savedInventory.put(invLoc, player.getInventory().getItem(invLoc));
            }
        }
    }
    
    public void mergeIntoPlayerInventory(Player player) {
        for (int invLoc : this.savedInventory.keySet()) {
            // Overwrites whatever is at that index when the call is made.
            player.getInventory().setItem(invLoc, this.savedInventory.get(invLoc));
        }
    }
    
    /** Armor slots 100-103 are the inventory's indices 36-39. */
    static int toIndex(int slot) {
        return slot > 99 ? slot - 64 : slot;
    }

    private boolean isNonEmptyItem(ItemStack item) {
        return item != null && item.getType() != Material.AIR;
    }
}
