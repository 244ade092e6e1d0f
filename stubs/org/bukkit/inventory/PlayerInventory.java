// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

/** Slots 0-35, then 100-103: boots, leggings, chestplate, helmet. */
public class PlayerInventory {

    private final TreeMap<Integer, ItemStack> slots = new TreeMap<>();

    public ItemStack getItem(int slot) {
        return slots.get(slot);
    }

    public void setItem(int slot, ItemStack item) {
        if (slot < 0 || slot > 35 && slot < 100 || slot > 103) {
            throw new IllegalArgumentException("no inventory slot " + slot);
        }
        slots.put(slot, item);
    }

    /** The non-empty stacks, in slot order. */
    public List<ItemStack> getContents() {
        List<ItemStack> contents = new ArrayList<>();
        for (ItemStack item : slots.values()) {
            if (item != null && item.getType() != Material.AIR) {
                contents.add(item);
            }
        }
        return contents;
    }

    public void clear() {
        slots.clear();
    }

    @Override
    public String toString() {
        return slots.toString();
    }
}
