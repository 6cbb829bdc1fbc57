/*
 * Connects ClashWars game events to a MySQL-backed win-streak store and to PlaceholderAPI.
 * onEnable reads the config, opens the connection through mysqlSetup, registers the three console
 * commands and the placeholder expansion. While a player is in a game, a polling task records
 * their team colour in teamStorage, and commands.winCredited holds whether a win was recorded for
 * them. A final death, quitting, or typing /leave mid-game leads to MySqlClass.update being called
 * with 0 for that player. The static plugin and teamStorage fields are shared with the other
 * classes.
 */
package devs.sparepartsmrflyn.ClashwarsAddon;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import ro.Fr33styler.ClashWars.Api.GameEndEvent;
import ro.Fr33styler.ClashWars.Api.GameJoinEvent;
import ro.Fr33styler.ClashWars.Api.GameLeaveEvent;
import ro.Fr33styler.ClashWars.Api.PlayerKillEvent;
import ro.Fr33styler.ClashWars.Games.Game;
import ro.Fr33styler.ClashWars.Games.GameTeam;
import ro.Fr33styler.ClashWars.Handler.Cache.TeamColor;
import ro.Fr33styler.ClashWars.Handler.GameState;

public class Main extends JavaPlugin implements Listener {

    /**
     * Static handle that commands, clashwarsIntegration and winstreakExpansion read, so it must be
     * set before any of them run.
     */
    public static Main plugin;
    private Connection connection;
    /**
     * Keyed by the Player object. The onGameJoin task fills it; game leave, game end and quit
     * remove entries; the team placeholders read it.
     */
    public static HashMap<Player, TeamColor> teamStorage = new HashMap<>();

    // Database settings read from config
    public String host;
    public String database;
    public String username;
    public String password;
    public String table ;
    public int port;

    @Override
    public void onEnable() {

        // Assigned first because the join task schedules itself on this field and the other
        // classes reach the plugin only through it.
        plugin = this;

        // registering listeners, commands and placeholders
        this.getServer().getPluginManager().registerEvents(this, this);
        // Writes the bundled config only when none exists, so mysqlSetup below finds the host,
        // port and credential keys.
        saveDefaultConfig();
        mysqlSetup();
        // Each command gets its own executor instance, but winCredited is static, so all of them
        // share one flag map.
        getCommand("winstreak").setExecutor(new commands(this));
        getCommand("losestreak").setExecutor(new commands(this));
        getCommand("careload").setExecutor(new commands(this));
        new winstreakExpansion().register();

    }



    @EventHandler
    public void onChat(PlayerCommandPreprocessEvent e ) {

        // Only the bare command matches, in any letter case; "/leave now" has trailing text and is
        // ignored.
        if (e.getMessage().equalsIgnoreCase("/leave")) {

            clashwarsIntegration.ci(e.getPlayer(), "leave");
        }

    }

    @EventHandler
    public void onGameJoin(GameJoinEvent e) {
        Player p = e.getPlayer();
        ro.Fr33styler.ClashWars.Main main = JavaPlugin.getPlugin(ro.Fr33styler.ClashWars.Main.class);
        // when a new game starts, this will create a boolean for the player which will keep
        // track if the player has won or not.
        commands.winCredited.put(p, false);
        // will run to be sure what team the player has
        new BukkitRunnable() {
            @Override
            public void run() {
                Game game = main.getManager().getGame(p);
                if (!Bukkit.getServer().getOnlinePlayers().contains(p)) {
                    cancel();
                }
                else if (game == null) {
                    cancel();
                }
                else if (game.getState() == GameState.IN_GAME) {
                    for (GameTeam t : game.getIslands()) {
                        if (t.getTeam().contains(e.getPlayer())) {
                            teamStorage.put(p, t.getColor());
                            cancel();
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 20, 20);

    }

    @EventHandler
    public void onLeave(GameLeaveEvent e) {
        teamStorage.remove(e.getPlayer());
    }

    @EventHandler
    public void onEnd(GameEndEvent e) {
        for (Player p : e.getPlayers()) {
            teamStorage.remove(p);
        }
    }

    @EventHandler
    public void onquit(PlayerQuitEvent e ) {

        clashwarsIntegration.ci(e.getPlayer(), "leave");
        teamStorage.remove(e.getPlayer());

    }

    @EventHandler
    public void onFinalDeath(PlayerKillEvent e) {
        // A kill that is not followed by a respawn is treated as final: the row is created if
        // needed and 0 is written, the same calls losestreak makes.
        if (!e.isRespawing()) {
            UUID uuid = Bukkit.getServer().getPlayer(e.getPlayer().getName()).getUniqueId();
            MySqlClass.createPlayer(uuid);
            MySqlClass.update(uuid, 0);
        }
    }

    @Override
    public void onDisable() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on enable and by careload. It always re-reads the config into the fields, but if a
     * connection is already open it returns early, so new settings take effect only once no open
     * connection exists. On SQLException the trace is printed and the previous connection, null on
     * first start, is kept.
     */
    public void mysqlSetup() {
        host = this.getConfig().getString("host");
        port = this.getConfig().getInt("port");
        database = this.getConfig().getString("database");
        username = this.getConfig().getString("username");
        password = this.getConfig().getString("password");
        table = "Player_WinStreaks";
        try {
            synchronized (this) {
                if (getConnection() != null && !getConnection().isClosed()) {

                    return;
                }

                setConnection(DriverManager.getConnection("jdbc:mysql://"+
                        this.host+":"+this.port+"/"+this.database +"?autoReconnect=true&characterEncoding=utf8&useUnicode=true&interactiveClient=true", this.username,this.password));
                try (Statement statement = getConnection().createStatement()) {
                    // The table name is fixed; IF NOT EXISTS leaves an existing table and its rows
                    // untouched on repeat calls.
                    statement.executeUpdate("CREATE TABLE IF NOT EXISTS "+this.table+" (UUID varchar(200), WINSTREAK int)");
                }
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN +"ClashWarsAddon MYSQL CONNECTED");

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }
}
