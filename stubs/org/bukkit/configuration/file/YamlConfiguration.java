// Stand-in for the Bukkit API, not the real thing. It reads YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** A file's values, or those of a nested section, found by dotted paths. */
public class YamlConfiguration {

    private final Map<?, ?> values;
    private YamlConfiguration defaults;

    private YamlConfiguration(Map<?, ?> values) {
        this.values = values == null ? new LinkedHashMap<>() : values;
    }

    /** Empty when the file is missing. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(null);
        }
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration(new Yaml().load(reader));
    }

    /** get looks a path up here when the values lack it. */
    public void setDefaults(YamlConfiguration defaults) {
        this.defaults = defaults;
    }

    /** A nested section comes back as a YamlConfiguration. */
    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        if (value == null && defaults != null) {
            return defaults.get(path);
        }
        return value instanceof Map ? new YamlConfiguration((Map<?, ?>) value) : value;
    }

    public boolean contains(String path, boolean ignoreDefault) {
        return (ignoreDefault ? new YamlConfiguration(values) : this).get(path) != null;
    }

    /** The keys in file order; deep adds the dotted paths of every nested key. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            keys.add(String.valueOf(entry.getKey()));
            if (deep && entry.getValue() instanceof Map) {
                for (String key : new YamlConfiguration((Map<?, ?>) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    /** Empty unless the path holds a list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }
}
