/*
 * Checks how the plug-in picks slots from a config.yml with three groups, one nested, written
 * before the server starts, and captures the plug-in's log to see how a slot outside the inventory
 * is reported.
 */
package com.github.calvania.deathpackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Slot lists from a config.yml with several groups, written before the plug-in starts. */
class ProtectedSlotsTest {

    @TempDir
    static Path plugins;
    static Server server;
    static final List<String> log = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(plugins.resolve("DeathPackage"));
        // vip and group.mvp list three slots each and group.big four, one of them 50, which the
        // log test below expects to be rejected.
        Files.writeString(plugins.resolve("DeathPackage/config.yml"),
                "protected-slots:\n  vip: [0, 1, 2]\n  group:\n    mvp: [3, 4, 5]\n    big: [6, 7, 8, 50]\n");
        // Attached before the server is built, so messages logged while the plug-in enables are
        // caught too; JavaPlugin.init asks for the logger by the plug-in's name.
        Logger.getLogger("DeathPackage").addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        server = new Server(plugins.toFile());
    }

    @Test
    void longestGroupWinsTieKeepsEarlierAndSlotPermissionsAdd() {
        // Both groups hold three slots; the tie keeps vip, the earlier one in the file.
        assertEquals(Set.of(0, 1, 2), slots(server.join("Tie", "deathpackage.vip", "deathpackage.group.mvp")));
        assertEquals(Set.of(6, 7, 8, 50), slots(server.join("Long", "deathpackage.vip", "deathpackage.group.big")));
        // deathpackage.all is expected to give the longest group.
        assertEquals(Set.of(6, 7, 8, 50), slots(server.join("All", "deathpackage.all")));
        // Per-slot permissions add 35 and 101 to the group's slots.
        assertEquals(Set.of(0, 1, 2, 35, 101),
                slots(server.join("Extra", "deathpackage.vip", "deathpackage.slot.35", "deathpackage.slot.101")));
    }

    @Test
    void outOfRangeSlotIsLoggedNotDrawn() {
        Player big = server.join("Big", "deathpackage.group.big");
        server.dispatch(big, "dpackage");
        // Still ten lines, so slot 50 adds nothing to the view.
        assertEquals(10, big.messages.size());
        assertTrue(log.contains("Error: The inventory slot: 50 does not exist, please check your config. Ignoring."));
    }

    private static Set<Integer> slots(Player player) {
        return ProtectedSlotsHandler.getProtectedSlotsForPlayer(player);
    }
}
