/*
 * Stores each player's win streak in a database table: get reads it, update overwrites it and
 * createPlayer adds a row at 0. Every call goes through read or write on
 * Main.plugin.getConnection(). Both print an SQLException instead of throwing it, so a failed
 * query looks like a missing row.
 */
package devs.sparepartsmrflyn.ClashwarsAddon;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

/**
 * The streak rows of Main.plugin.table, one per player UUID.
 */
public class MySqlClass {

    public static boolean playerExists(UUID uuid) {
        return read(uuid) != null;
    }

    // Inserts the UUID with streak 0 only when it has no row.
    public static void createPlayer(UUID uuid) {
        if (!playerExists(uuid)) {
            write("INSERT INTO " + Main.plugin.table + " (WINSTREAK, UUID) VALUES (0, ?)", uuid);
        }
    }

    public static int get(UUID uuid) {
        Integer winstreak = read(uuid);
        return winstreak == null ? 0 : winstreak;
    }

    public static void update(UUID uuid, int winstreak) {
        // Values bind in order, the streak and then the UUID, to match SET and then WHERE. A UUID
        // with no row changes nothing, so createPlayer must come first.
        write("UPDATE " + Main.plugin.table + " SET WINSTREAK=? WHERE UUID=?", winstreak, uuid);
    }

    // The stored streak, null with no row.
    private static Integer read(UUID uuid) {
        try (PreparedStatement statement = Main.plugin.getConnection().prepareStatement("SELECT WINSTREAK FROM " + Main.plugin.table + " WHERE UUID=?")) {
            statement.setString(1, uuid.toString());
            ResultSet results = statement.executeQuery();
            return results.next() ? results.getInt(1) : null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void write(String sql, Object... values) {
        try (PreparedStatement statement = Main.plugin.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // Each value is bound as text, the UUID as its string form and the streak as
                // digits such as "3".
                statement.setString(i + 1, values[i].toString());
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
