// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.bukkit.Material;

/** Slots 0-35, then 36-39: boots, leggings, chestplate, helmet. */
public class PlayerInventory {

    private final TreeMap<Integer, ItemStack> slots = new TreeMap<>();

    public ItemStack getItem(int slot) {
        return slots.get(Objects.checkIndex(slot, 40));
    }

    public void setItem(int slot, ItemStack item) {
        slots.put(Objects.checkIndex(slot, 40), item);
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
