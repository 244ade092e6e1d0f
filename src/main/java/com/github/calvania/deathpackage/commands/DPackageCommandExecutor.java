/*
 * Handles /dpackage, which shows which inventory and armor slots a player keeps on death. With no
 * argument a player sees their own slots. With one argument other than help, the first online
 * player matched by name is listed; a player needs deathpackage.others for this. The slot set is
 * worked out anew from config and permissions on each call and handed to SavedInventoryLister for
 * the text.
 */
package com.github.calvania.deathpackage.commands;

import com.github.calvania.deathpackage.DeathPackage;
import com.github.calvania.deathpackage.ProtectedSlotsHandler;
import com.github.calvania.simpycore.CaptionHandler;
import com.github.calvania.simpycore.GenericUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DPackageCommandExecutor implements CommandExecutor {

    private final DeathPackage deathPackage;
    private final CaptionHandler capHandler;

    public DPackageCommandExecutor(DeathPackage deathPackage) {
        this.deathPackage = deathPackage;
        this.capHandler = deathPackage.getCaptionHandler();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean isPlayer = (sender instanceof Player);
        boolean executed = false;
        // The console has no inventory of its own, so a bare /dpackage from it only gets a
        // caption.
        if (args.length == 0) {
            if (isPlayer) {
                executed = doPackageList(sender, (Player) sender);
            } else {
                sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("DPackagePlayerSpecific", isPlayer)));
                executed = true;
            }
        } else if (args.length == 1) {
            if (args[0].equalsIgnoreCase("help")) {
                sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("DPackageHelp", isPlayer)));
                executed = true;
            } else if (deathPackage.getServer().matchPlayer(args[0]) != null
                    && deathPackage.getServer().matchPlayer(args[0]).size() > 0) {
                if (!isPlayer || sender.hasPermission(DeathPackage.STR_PERMISSION_NODE + ".others")) {
                    // Only the first matched player is listed, so a partial name matching several
                    // players shows just one of them.
                    executed = doPackageList(sender, deathPackage.getServer().matchPlayer(args[0]).get(0));
                    if (!executed) {
                        this.deathPackage.getLogger().warning("Something went wrong with the package listing. Not sure what...");
                    }
                } else {
                    // Executed stays false here, so the sender also gets the help hint and the
                    // method returns false.
                    sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("NoPerm", isPlayer)));
                }
            } else {
                sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("DPackageCannotFind", isPlayer, args[0])));
                executed = true;
            }
        }
        // Reached for more than one argument, and for a refused request to see another player's
        // slots.
        if (!executed) {
            sender.sendMessage("Run '/dpackage help' for available commands.");
        }
        return executed;
    }

    public boolean doPackageList(CommandSender sender, Player player) {
        SavedInventoryLister lister = new SavedInventoryLister(ProtectedSlotsHandler.getProtectedSlotsForPlayer(player));

        boolean isPlayer = (sender instanceof Player);
        // Configured slot numbers outside 0-35 and 100-103 are only logged and are left out of the
        // display.
        for (int error : lister.getErrors()) {
            deathPackage.getLogger().info("Error: The inventory slot: " + error + " does not exist, please check your config. Ignoring.");
        }
        // The header naming the player goes to the console and to players looking at someone else.
        if ((!isPlayer || !((Player) sender).getUniqueId().equals(player.getUniqueId())) || (!isPlayer)) {
            sender.sendMessage("Currently looking at the saved slots for player: " + player.getDisplayName());
        }
        for (String line : lister.getProtectedSlots()) {
            sender.sendMessage(line);
        }

        return true;
    }
}
