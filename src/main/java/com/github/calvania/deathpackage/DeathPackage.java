package com.github.calvania.deathpackage;

import com.github.calvania.deathpackage.commands.DPackageCommandExecutor;
import com.github.calvania.deathpackage.commands.DeathPackageCommandExecutor;
import com.github.calvania.simpycore.CaptionHandler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class. The static instance is what ProtectedSlotsHandler reads when its class is
 * first loaded.
 */
public class DeathPackage extends JavaPlugin {

    public static final String STR_PERMISSION_NODE = "deathpackage";
    private static CaptionHandler capHandler = null;
    private static DeathPackage instance;

    public DeathPackage() {
        instance = this;
        this.capHandler = new CaptionHandler(this.instance);
    }
    
    public CaptionHandler getCaptionHandler() {
        return this.capHandler;
    }
    
    public static DeathPackage getInstance(){
        return instance;
    }

    @Override
    public void onEnable() {
        // Writes the bundled default config only when the loaded config has no protected-slots
        // entry of its own, and reads it.
        if (!getConfig().contains("protected-slots", true)) {
            saveDefaultConfig();
            reloadConfig();
        }
        getCommand("deathpackage").setExecutor(new DeathPackageCommandExecutor(this));
        getCommand("dpackage").setExecutor(new DPackageCommandExecutor(this));
        getServer().getPluginManager().registerEvents(
                new EntityDeathRespawnListener(this), this);
        this.capHandler.loadLang();
        this.getLogger().info("DeathPackage v" + instance.getDescription().getVersion() + " enabled.");
    }

    @Override
    public void onDisable() {
        this.getLogger().info("DeathPackage disabled");
    }
    
    /**
     * Runs onDisable and then onEnable again, so config.yml is read, and commands, the listener and
     * the language captions are set up anew.
     */
    public void reload() {
        this.getPluginLoader().disablePlugin(this);
        this.reloadConfig();
        this.getPluginLoader().enablePlugin(this);
    }
}
