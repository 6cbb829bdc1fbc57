/*
 * Runs the plug-in end to end on the stub server under target/server. Each test gets a fresh
 * server with Steve online and an empty Player_WinStreaks table. It sends console lines with run
 * and advances scheduled tasks with tick. It checks placeholder text through papi, Steve's stored
 * streak through streak, and printed text, since start sends standard out and err into one buffer.
 * The config file is deleted first so the plug-in writes its default again.
 */
package devs.sparepartsmrflyn.ClashwarsAddon;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.sql.ResultSet;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainTest {

    static final Path CONFIG = Path.of("target/server/plugins/ClashwarsAddon/config.yml");
    /**
     * JUnit builds a new instance per test, so each test starts with an empty buffer.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    // Loads the plug-in as the console does, with Steve online and no streak rows.
    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        PrintStream print = new PrintStream(out, true);
        System.setOut(print);
        System.setErr(print);
        restart();
        // Runs after restart so that the plug-in's connection exists; streaks stored by earlier
        // tests are gone.
        Main.plugin.getConnection().createStatement().executeUpdate("DELETE FROM Player_WinStreaks");
    }

    void restart() throws Exception {
        server = new Server(Path.of("target/server"));
        server.start();
        run("join Steve");
    }

    void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    String papi(String text) {
        return PlaceholderAPI.setPlaceholders(server.getPlayer("Steve"), text);
    }

    boolean printed(String text) {
        return out.toString().contains(text);
    }

    /**
     * Reads the first row without a filter, which is Steve's because he is the only player; null
     * means no row yet.
     */
    Integer streak() throws Exception {
        ResultSet row = Main.plugin.getConnection().createStatement().executeQuery("SELECT WINSTREAK FROM Player_WinStreaks");
        return row.next() ? row.getInt(1) : null;
    }

    @Test
    void startThenWinstreakCreatesRowThenCounts() throws Exception {
        assertTrue(Files.readString(CONFIG).contains("port: 3306"));
        assertTrue(printed("ClashWarsAddon MYSQL CONNECTED"));
        assertEquals("0", papi("%CA_winstreak%"));
        assertNull(streak());
        // The first winstreak only creates the row at 0; the second one counts.
        run("winstreak Steve");
        assertEquals(0, streak());
        run("winstreak Steve");
        assertEquals("1", papi("%CA_winstreak%"));
    }

    @Test
    void losestreakCreatesRowOrResets() throws Exception {
        run("losestreak Steve");
        assertEquals(0, streak());
        run("winstreak Steve", "winstreak Steve", "losestreak Steve");
        assertEquals(0, streak());
    }

    @Test
    void careloadRereadsConfigAndKeepsConnection() throws Exception {
        Object connection = Main.plugin.getConnection();
        // Gives 7 kills over 0 deaths, shown as 7.000, and 7 wins over 2 losses, shown as 3.500.
        Files.writeString(CONFIG, "kills: '7'\ndeaths: '0'\nwins: '7'\nloses: '2'\n");
        run("careload");
        assertTrue(printed("ClashwarsAddon reloaded"));
        assertSame(connection, Main.plugin.getConnection());
        assertEquals("7.000 3.500 0", papi("%CA_kd% %CA_wl% %CA_other%"));
    }

    @Test
    void playerIsRefused() throws Exception {
        run("chat Steve /winstreak Steve");
        assertTrue(printed("[to Steve] §cPlayer cannot execute this command"));
        assertNull(streak());
    }

    @Test
    void teamIsSetInGameAndDropped() {
        String team = "%CA_team%|%CA_team_firstletter%|%CA_team_chatcolor%";
        run("cw join Steve red");
        tick(20);
        // Joining a waiting game sets no team, so all three fields between the bars are empty.
        assertEquals("||", papi(team));
        run("cw start");
        tick(20);
        assertEquals("§cRed|R|§c", papi(team));
        // A team change in game empties the placeholders at once; the new team shows only after
        // ticks run.
        run("cw leave Steve", "cw join Steve blue");
        assertEquals("||", papi(team));
        tick(20);
        assertEquals("§9Blue", papi("%CA_team%"));
        run("cw end", "cw join Steve red", "cw start");
        assertEquals("", papi("%CA_team%"));
        tick(20);
        Player steve = server.getPlayer("Steve");
        run("quit Steve");
        assertFalse(Main.teamStorage.containsKey(steve));
    }

    @Test
    void leaveOrQuitInGameResetsAfter40TicksUnlessWon() throws Exception {
        // Three winstreak lines give 2 because the first only creates the row; this /leave is
        // outside a game, so nothing resets.
        run("winstreak Steve", "winstreak Steve", "winstreak Steve", "chat Steve /leave");
        tick(40);
        assertEquals(2, streak());
        run("cw join Steve red", "cw start", "chat Steve /leave");
        // The reset comes exactly on the 40th tick after leaving a started game.
        tick(39);
        assertEquals(2, streak());
        tick(1);
        assertEquals(0, streak());
        // The game is still started; a win inside the 40 ticks keeps the new streak of 1.
        run("cw join Steve red", "chat Steve /leave", "winstreak Steve");
        tick(40);
        assertEquals(1, streak());
        run("cw join Steve red", "quit Steve");
        tick(40);
        assertEquals(0, streak());
    }

    @Test
    void onlyFinalDeathResets() throws Exception {
        run("winstreak Steve", "winstreak Steve", "cw join Steve red", "cw kill Steve");
        // A respawning kill leaves the streak at 1; only a final kill resets it.
        assertEquals(1, streak());
        run("cw kill Steve final");
        assertEquals(0, streak());
    }

    @Test
    void unreachableDatabaseIsPrintedAndServerGoesOn() throws Exception {
        Files.writeString(CONFIG, "host: localhost\nport: 1\n");
        restart();
        assertTrue(printed("Communications link failure"));
        run("careload");
        assertTrue(printed("ClashwarsAddon reloaded"));
    }
}
