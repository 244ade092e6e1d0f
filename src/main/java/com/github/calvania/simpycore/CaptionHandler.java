package com.github.calvania.simpycore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Gives out the plugin's messages, read from lang.yml in its data folder.
 */
public class CaptionHandler {

    private static final String LANG_FILE = "lang.yml";
    private final JavaPlugin plugin;
    private YamlConfiguration lang;

    public CaptionHandler(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Copies the bundled lang.yml into the data folder when it is not there yet, then reads it
     * from there.
     */
    public void loadLang() {
        File langFile = new File(this.plugin.getDataFolder(), LANG_FILE);
        if (!langFile.exists()) {
            this.plugin.saveResource(LANG_FILE, false);
        }
        this.lang = YamlConfiguration.loadConfiguration(langFile);
    }

    /**
     * The key's lines with {0}, {1}, ... replaced by the args. '&' colour codes become colours for
     * a player and are left out for the console.
     */
    public List<String> getCaption(String key, boolean isPlayer, String... args) {
        List<String> caption = new ArrayList<>();
        for (String line : this.lang.getStringList(key)) {
            line = ChatColor.translateAlternateColorCodes('&', line);
            if (!isPlayer) {
                line = line.replaceAll("\u00a7.", "");
            }
            for (int i = 0; i < args.length; i++) {
                line = line.replace("{" + i + "}", args[i]);
            }
            caption.add(line);
        }
        return caption;
    }
}
