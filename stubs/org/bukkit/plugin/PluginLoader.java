// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public interface PluginLoader {

    void enablePlugin(JavaPlugin plugin);

    /** Calls onDisable and unregisters the plug-in's listeners. */
    void disablePlugin(JavaPlugin plugin);
}
