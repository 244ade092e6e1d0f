/*
 * Runs the plug-in end to end through one shared server: tests join players, send commands or play
 * deaths and respawns, then check the messages, drops and inventories that come back. The server,
 * its players and the data folder persist across tests, so the tests use distinct player names,
 * and one test edits lang.yml and config.yml on disk and reloads them.
 */
package com.github.calvania.deathpackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in as the stand-in server loads it, on a fresh plugins folder and the bundled files. */
class DeathPackageTest {

    @TempDir
    static Path plugins;
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        // Built once before any test; it reads plugin.yml from the classpath and enables the
        // plug-in with its data folder under this temp directory, which starts empty.
        server = new Server(plugins.toFile());
    }

    @Test
    void enableWritesConfigAndBothCommandsAnswer() {
        CommandSender console = new CommandSender();
        // The folder started empty, so config.yml can only be here because enabling wrote it.
        assertTrue(Files.exists(plugins.resolve("DeathPackage/config.yml")));
        server.dispatch(console, "deathpackage help");
        server.dispatch(console, "dpackage help");
        // dispatch throws on a command name it does not know, so getting here shows both names are
        // registered; together the two help calls must send five lines.
        assertEquals(5, console.messages.size());
    }

    @Test
    void survivalKeepsProtectedSlotsOtherModesDropAll() throws Exception {
        // The assertions below require Alice's protected slots to include 0 and 38 but not 20; Bob
        // gets only the default permissions.
        Player alice = server.join("Alice", "deathpackage.slot.102");
        Player bob = server.join("Bob");
        // Creative, so Bob should keep nothing, not even the slots Alice keeps.
        bob.setGameMode(GameMode.CREATIVE);
        for (Player player : List.of(alice, bob)) {
            player.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
            player.getInventory().setItem(20, new ItemStack(Material.DIRT, 64));
        }
        alice.getInventory().setItem(38, new ItemStack(Material.IRON_CHESTPLATE, 1));
        // die returns the drop list as the death handlers left it, so only the unprotected dirt
        // may remain.
        assertEquals(List.of(new ItemStack(Material.DIRT, 64)), server.die(alice));
        assertEquals(2, server.die(bob).size());
        // join replaces the entry for this name with a fresh Player holding an empty inventory and
        // only default permissions; its getUniqueId equals the old one's because it derives from
        // the name, and the respawn must still restore Alice's items into it.
        alice = server.join("Alice"); // reconnects before respawning
        server.respawn(alice);
        server.respawn(bob);
        assertEquals(new ItemStack(Material.DIAMOND_SWORD, 1), alice.getInventory().getItem(0));
        assertEquals(new ItemStack(Material.IRON_CHESTPLATE, 1), alice.getInventory().getItem(38));
        // Slot 20 dropped at death, and the respawn puts nothing back there.
        assertNull(alice.getInventory().getItem(20));
        assertNull(bob.getInventory().getItem(0));
    }

    @Test
    void dpackageDrawsOwnSlotsInOrder() {
        Player carol = server.join("Carol", "deathpackage.slot.101");
        server.dispatch(carol, "dpackage");
        // Turns each message line into its count of check marks and joins the counts, one digit
        // per line here.
        String ticks = carol.messages.stream()
                .map(line -> String.valueOf(line.chars().filter(c -> c == '\u2714').count()))
                .collect(Collectors.joining());
        // Ten lines: the fifth carries nine check marks, the eighth one, the rest none.
        assertEquals("0000900100", ticks);
        // The fourth and sixth lines must both be empty.
        assertEquals("", carol.messages.get(3) + carol.messages.get(5));
        // A player's lines keep their colour codes, so this one starts with the section sign and
        // '6'.
        assertTrue(carol.messages.get(7).startsWith("\u00a76Pants"));
    }

    @Test
    void dpackageForConsoleOthersAndBadInput() {
        Player dave = server.join("Dave");
        server.join("Erin");
        CommandSender console = new CommandSender();
        server.dispatch(console, "dpackage");
        server.dispatch(console, "dpackage nobody");
        // No name equals "dav", so matchPlayer falls back to prefix matches and finds only Dave.
        server.dispatch(console, "dpackage dav");
        assertEquals(List.of("The console has no slots: use /dpackage <player>.",
                "Cannot find a player named nobody.",
                "Currently looking at the saved slots for player: Dave"), console.messages.subList(0, 3));
        // Thirteen in all, so ten lines follow the heading for Dave's slots.
        assertEquals(13, console.messages.size());
        // Dave has only default permissions; together these two calls must send exactly the five
        // lines below.
        server.dispatch(dave, "dpackage erin");
        server.dispatch(dave, "dpackage a b");
        assertEquals(List.of("\u00a7cYou do not have permission to do that.",
                "Run '/dpackage help' for available commands.", "/dpackage [player|help]",
                "Run '/dpackage help' for available commands.", "/dpackage [player|help]"), dave.messages);
    }

    @Test
    void deathpackageHelpReloadAndDenial() throws Exception {
        Path lang = plugins.resolve("DeathPackage/lang.yml");
        // Changes the reload reply on disk, so seeing the new text below proves lang.yml was read
        // again.
        Files.writeString(lang, Files.readString(lang).replace("DeathPackage reloaded.", "Lang read anew."));
        // Appends a ten-slot group named new, indented two spaces to nest it in the mapping that
        // ends the file.
        Files.writeString(plugins.resolve("DeathPackage/config.yml"), "  new: [9, 10, 11, 12, 13, 14, 15, 16, 17, 18]\n",
                StandardOpenOption.APPEND);
        Player nick = server.join("Nick", "deathpackage.new");
        // Nine before the reload and ten after, so the appended group only takes effect once
        // /deathpackage reload runs.
        assertEquals(9, ProtectedSlotsHandler.getProtectedSlotsForPlayer(nick).size());
        CommandSender console = new CommandSender();
        server.dispatch(console, "deathpackage");
        server.dispatch(console, "deathpackage reload");
        // A bare /deathpackage answers first with the help line.
        assertEquals("/deathpackage help - shows this help", console.messages.get(0));
        // Index 2 means the bare command sent two lines; the reload's reply follows, with the text
        // written above.
        assertEquals("Lang read anew.", console.messages.get(2));
        assertEquals(10, ProtectedSlotsHandler.getProtectedSlotsForPlayer(nick).size());
        Player frank = server.join("Frank");
        Player gina = server.join("Gina", "deathpackage.admin");
        server.dispatch(frank, "deathpackage reload");
        server.dispatch(gina, "deathpackage reload");
        assertEquals(List.of("\u00a7cYou do not have permission to do that.",
                "\u00a7c/deathpackage is for admins only.", "/deathpackage [help|reload]"), frank.messages);
        assertEquals("\u00a7cInvalid use. Run /deathpackage help.", gina.messages.get(0));
    }
}
