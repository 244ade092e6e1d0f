/*
 * Keeps a player's items in protected slots through death. At death it records those items in a
 * snapshot keyed by the player's UUID and takes them out of the drop list. At respawn it writes
 * the snapshot back into the inventory and discards it. The map is the only state linking the two
 * handlers, so a respawn with no recorded death changes nothing.
 */
package com.github.calvania.deathpackage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.PlayerInventory;

public class EntityDeathRespawnListener implements Listener {

    private DeathPackage deathPackage;
    /**
     * One pending snapshot per player UUID; a second death before respawn replaces the earlier
     * entry.
     */
    private HashMap<UUID, ProtectedItemsSnapshot> playerItemSnapshots;
    
    public EntityDeathRespawnListener(DeathPackage deathPackage) {
        this.deathPackage = deathPackage;
        this.playerItemSnapshots = new HashMap<>();
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDeath(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getEntity();
        // Deaths in any game mode other than survival keep their normal drops and record no
        // snapshot.
        if (!player.getGameMode().equals(GameMode.SURVIVAL)) {
            return;
        }
        HashSet<Integer> protectedSlots = ProtectedSlotsHandler.getProtectedSlotsForPlayer(player);
        ProtectedItemsSnapshot protectedItemsSnapshot =  new ProtectedItemsSnapshot(player, protectedSlots);
        playerItemSnapshots.put(player.getUniqueId(), protectedItemsSnapshot);
        PlayerInventory inv = player.getInventory();
        for (int slot : ProtectedSlotsHandler.getProtectedSlotsForPlayer(player)) {
            // Each protected slot's current stack is removed from the drop list by equality. Armor
            // slots 100-103 are first turned into inventory indices 36-39.
            event.getDrops().remove(inv.getItem(ProtectedItemsSnapshot.toIndex(slot)));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        ProtectedItemsSnapshot protectedItemsSnapshot = playerItemSnapshots.get(player.getUniqueId());
        if (protectedItemsSnapshot != null) {
            protectedItemsSnapshot.mergeIntoPlayerInventory(player);
            playerItemSnapshots.remove(player.getUniqueId());
        }
    }
}
