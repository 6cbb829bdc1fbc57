// Stand-in for a Minecraft server: players, plug-ins, events, ticks and the console.
package org.bukkit;

import java.io.*;
import java.nio.file.Path;
import java.util.*;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final Path root;
    public final List<JavaPlugin> plugins = new ArrayList<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public long ticks;
    private final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    public Server(Path root) {
        this.root = root;
        // Each new Server replaces the previous one; Bukkit's setServer throws if a server is
        // already set.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        // Exact, case-sensitive lookup here; Bukkit's getPlayer also accepts a name prefix,
        // ignoring case.
        return players.get(name);
    }

    // Enables the ClashWars stand-in, then the plug-in of plugin.yml.
    public void start() throws Exception {
        load(Map.of("name", "ClashWars", "main", "ro.Fr33styler.ClashWars.Main", "commands", Map.of("cw", 0, "leave", 0)));
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            load(new Yaml().load(in));
        }
    }

    private void load(Map<String, Object> yml) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, yml);
        plugins.add(plugin);
        plugin.onEnable();
    }

    public synchronized void tick() {
        ticks++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            try {
                task.tick(ticks);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        tasks.removeIf(t -> t.cancelled);
    }

    // Runs one console line; what a plug-in throws is printed and the server goes on.
    public synchronized void run(String line) {
        String[] words = line.trim().split(" +", 3);
        try {
            switch (words[0]) {
                case "join" -> players.put(words[1], new Player(words[1]));
                case "quit" -> {
                    pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
                    players.remove(words[1]);
                }
                case "chat" -> {
                    Player player = players.get(words[1]);
                    if (words[2].startsWith("/")) {
                        pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, words[2]));
                        // The command always runs after the event here; in Bukkit a listener can
                        // cancel it.
                        dispatch(player, words[2].substring(1));
                    }
                }
                case "papi" -> {
                    String[] parse = words[2].split(" ", 2);
                    System.out.println(PlaceholderAPI.setPlaceholders(players.get(parse[0]), parse[1]));
                }
                default -> dispatch(Bukkit.getConsoleSender(), line.trim());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void dispatch(CommandSender sender, String text) {
        String[] words = text.split(" +");
        for (JavaPlugin plugin : plugins) {
            Command cmd = plugin.getCommand(words[0]);
            if (cmd != null && cmd.executor != null) {
                if (!cmd.executor.onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage("/" + words[0]);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    // The console: lines from standard input, between ticks 20 times a second.
    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of(""));
        server.start();
        Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                server.tick();
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.run(line);
        }
        timer.cancel();
        server.plugins.forEach(JavaPlugin::onDisable);
    }
}
