/*
 * Works out which slots a player keeps on death, from permission-gated config entries plus
 * per-slot permissions. Slot numbers are 0-35 for the main inventory and 100-103 for armor. The
 * plugin instance is read in the static initializer, so this class must first be used after the
 * plugin object exists.
 */
package com.github.calvania.deathpackage;

import com.github.calvania.simpycore.GenericUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class ProtectedSlotsHandler {
    
    protected final static String PROTECTED_SLOTS_KEY = "protected-slots";
    private static DeathPackage deathPackage;
    private static Map<Player, HashSet<Integer>> protectedSlotsMap = new HashMap();
    
    static {
        deathPackage = DeathPackage.getInstance();
    }
    
    
    public static HashSet<Integer> getProtectedSlotsForPlayer(Player player) {
        Set<String> allKeys = deathPackage.getConfig().getKeys(true);
        String perm = (String) deathPackage.getConfig().get(DeathPackage.STR_PERMISSION_NODE+".default");
        HashSet<Integer> protectedSlots = new HashSet();
        for (String allKey : allKeys) {
            if (!deathPackage.getConfig().get(allKey).toString().contains("YamlConfiguration")) {
                // A key such as protected-slots.vip becomes the permission deathpackage.vip;
                // holders of deathpackage.all match every key.
                perm = allKey.replace(PROTECTED_SLOTS_KEY, DeathPackage.STR_PERMISSION_NODE);
                if (player.hasPermission(perm) || player.hasPermission(DeathPackage.STR_PERMISSION_NODE+".all")) {
                    // The first matching entry fills the set. A later one replaces it only when it
                    // has more split values, so the longest list wins rather than a union.
                    if (protectedSlots.size() == 0) {
                        protectedSlots = GenericUtil.parseInts(GenericUtil.splitVals(deathPackage.getConfig().get(allKey).toString()));
                    } else {
                        if (GenericUtil.splitVals(deathPackage.getConfig().get(allKey).toString()).size() > protectedSlots.size()) {
                            protectedSlots = GenericUtil.parseInts(GenericUtil.splitVals(deathPackage.getConfig().get(allKey).toString()));
                        }
                    }
                } 
            }
        }
        // Per-slot permissions are added on top of the chosen list.
        protectedSlots.addAll(getCustomPerms(player));
        protectedSlotsMap.put(player, protectedSlots);
        return protectedSlots;
    }
    
    private static Set<Integer> getCustomPerms(Player player) {
        Set<Integer> permSet = new HashSet<>();
        // Indices 36-39 are checked as permissions for slots 100-103, e.g. deathpackage.slot.102
        // adds 102.
        for (int i = 0; i < 40; i++) {
            // Slots 36-39 map to armor slots 100-103
            if (player.hasPermission(DeathPackage.STR_PERMISSION_NODE + ".slot." + (i>35 ? (i+64) : i ))) {
                permSet.add(i>35 ? (i+64) : i);
            }
        }
       
        return permSet;
    }

    
}
