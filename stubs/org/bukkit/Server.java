// Stand-in for the Bukkit server, not the real thing. It loads the plug-in whose
// plugin.yml is on the classpath, keeps players, plays their deaths and respawns, and runs
// commands typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, PluginLoader {

    private record Handler(JavaPlugin owner, Listener listener, Method method, EventPriority priority) {
    }

    public final CommandSender console = new CommandSender();
    public final JavaPlugin plugin;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    /** Loads the plug-in with its data folder in pluginsFolder and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            yml = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, command) ->
                commands.put(name, new PluginCommand(String.valueOf(command.get("usage")))));
        ((Map<String, Map<String, Object>>) yml.get("permissions")).forEach((name, permission) -> {
            // Only default: true is granted, to every joined player; unlike Bukkit, children
            // declared under a permission are not granted along with it.
            if (Boolean.TRUE.equals(permission.get("default"))) {
                defaultPermissions.add(name);
            }
        });
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        enablePlugin(plugin);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** A new player is in SURVIVAL and holds the permissions given and those that default to true. */
    public Player join(String name, String... permissions) {
        Player player = new Player(name, defaultPermissions, permissions);
        players.put(name.toLowerCase(), player);
        return player;
    }

    /** The exact name first, else the players whose names start with it, ignoring case. */
    public List<Player> matchPlayer(String name) {
        List<Player> matches = new ArrayList<>();
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return List.of(player);
            }
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                matches.add(player);
            }
        }
        return matches;
    }

    /** Runs a command line; when its executor returns false, the sender gets its usage. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            // Bukkit's dispatchCommand returns false for an unknown command; this stub throws
            // instead.
            throw new IllegalArgumentException("unknown command " + words[0]);
        }
        if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // Sent as one raw string; Bukkit replaces <command> with the label and sends each line
            // of the usage separately.
            sender.sendMessage(command.getUsage());
        }
    }

    /** Fires EntityDeathEvent with the inventory's stacks as drops, then clears it; returns what falls. */
    public List<ItemStack> die(Player player) throws ReflectiveOperationException {
        List<ItemStack> drops = player.getInventory().getContents();
        // A plain EntityDeathEvent rather than Bukkit's PlayerDeathEvent, so a handler declared
        // for PlayerDeathEvent never runs here.
        callEvent(new EntityDeathEvent(player, drops));
        player.getInventory().clear();
        System.out.println(player.getName() + " died and dropped " + drops);
        return drops;
    }

    public void respawn(Player player) throws ReflectiveOperationException {
        callEvent(new PlayerRespawnEvent(player));
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin owner) {
        // Public methods only; Bukkit also registers annotated non-public methods the listener's
        // class declares.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler eventHandler = method.getAnnotation(EventHandler.class);
            if (eventHandler != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(owner, listener, method, eventHandler.priority()));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    private void callEvent(Object event) throws ReflectiveOperationException {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                handler.method().invoke(handler.listener(), event);
            }
        }
    }

    @Override
    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    @Override
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        handlers.removeIf(handler -> handler.owner() == plugin);
    }

    private Player player(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name);
        }
        return player;
    }

    private void run(String line) throws ReflectiveOperationException {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "join" -> join(words[1], Arrays.copyOfRange(words, 2, words.length));
            case "mode" -> player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
            case "give" -> player(words[1]).getInventory().setItem(Integer.parseInt(words[2]), new ItemStack(
                    Material.valueOf(words[3].toUpperCase()), words.length > 4 ? Integer.parseInt(words[4]) : 1));
            case "inv" -> System.out.println(player(words[1]).getInventory());
            case "die" -> die(player(words[1]));
            case "respawn" -> respawn(player(words[1]));
            default -> {
                if (words[0].endsWith(":")) {
                    dispatch(player(words[0].substring(0, words[0].length() - 1)), line.substring(words[0].length()));
                } else {
                    dispatch(console, line);
                }
            }
        }
    }

    /** Uses ./plugins, or the folder given, and reads console lines (see README) until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.run(line.trim());
                }
            } catch (Exception e) {
                System.out.println("Cannot run '" + line.trim() + "': " + e);
            }
        }
        server.disablePlugin(server.plugin);
    }
}
