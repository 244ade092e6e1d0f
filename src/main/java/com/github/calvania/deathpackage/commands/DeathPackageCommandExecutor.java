/*
 * Handles the /deathpackage admin subcommands. Reload restarts the plugin so config and captions
 * are read again, and help shows a caption. Players need deathpackage.admin.reload or
 * deathpackage.admin for these, while the console needs neither.
 */
package com.github.calvania.deathpackage.commands;

import com.github.calvania.deathpackage.DeathPackage;
import com.github.calvania.simpycore.CaptionHandler;
import com.github.calvania.simpycore.GenericUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeathPackageCommandExecutor implements CommandExecutor {

    private final DeathPackage deathPackage;
    private final CaptionHandler capHandler;
    
    public DeathPackageCommandExecutor(DeathPackage deathPackage) {
        this.deathPackage = deathPackage;
        this.capHandler = deathPackage.getCaptionHandler();
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        boolean executed = false;
        boolean isPlayer = (sender instanceof Player);
        if (args.length == 0) {
            // A bare command is handled exactly as help.
            return onCommand(sender, cmd, label, new String[]{"help"});
        } else if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                // A player without the reload permission falls through to the message block below
                // with executed still false.
                if (!isPlayer || sender.hasPermission(DeathPackage.STR_PERMISSION_NODE+".admin.reload")) {
                    deathPackage.reload();
                    sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("Reloaded", isPlayer)));
                    executed = true;
                }
            } else if (args[0].equalsIgnoreCase("help")) {
                if (!isPlayer || sender.hasPermission(DeathPackage.STR_PERMISSION_NODE+".admin")) {
                    sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("DeathPackageHelp", isPlayer)));
                    executed = true;
                }
            }
        }
        if (!executed) {
            // Any unmatched or refused request ends here. The console and admins are told the
            // input was invalid, and others get two no-permission captions. A player with
            // deathpackage.admin but without the reload permission is therefore told the input was
            // invalid.
            if (!isPlayer || sender.hasPermission(DeathPackage.STR_PERMISSION_NODE+".admin")) {
                sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("DeathPackageInvalid", isPlayer)));
            } else {
                sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("NoPerm", isPlayer)));
                sender.sendMessage(GenericUtil.listToArray(this.capHandler.getCaption("DeathPackageNoPerm", isPlayer)));
            }
        }
        // Returning false lets Bukkit also send the command's usage text.
        return executed;
    }

}
