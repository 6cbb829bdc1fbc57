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
}
