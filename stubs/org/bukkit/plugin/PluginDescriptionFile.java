// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.plugin;

import java.util.Map;

/** What plugin.yml says of the plug-in. */
public class PluginDescriptionFile {

    private final Map<String, Object> yml;

    public PluginDescriptionFile(Map<String, Object> yml) {
        this.yml = yml;
    }

    public String getName() {
        return String.valueOf(yml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }
}
