/*
 * Holds the streak reset for a player who leaves a running game without a recorded win. It acts
 * only when the player is in a ClashWars game that has started. It captures the UUID at once, then
 * checks commands.winCredited two seconds later, so a winstreak command arriving in that window
 * keeps the streak.
 */
package devs.sparepartsmrflyn.ClashwarsAddon;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import ro.Fr33styler.ClashWars.Games.Game;

public class clashwarsIntegration {

    public static void ci(Player player, String cmd) {
        ro.Fr33styler.ClashWars.Main main = JavaPlugin.getPlugin(ro.Fr33styler.ClashWars.Main.class);
        Game game = main.getManager().getGame(player);
        if (game == null || !game.isGameStarted()) {
            return;
        }

        switch (cmd) {
            case "leave": {
                UUID uuid = Bukkit.getServer().getPlayer(player.getName()).getUniqueId();
                // after a short delay, reset the streak unless a win was recorded
                new BukkitRunnable() {

                    @Override
                    public void run() {
                        if (!commands.winCredited.get(player)) {
                            MySqlClass.createPlayer(uuid);
                            MySqlClass.update(uuid, 0);
                        }

                    }

                }.runTaskLater(Main.plugin, 40);
                break;
            }

        }

    }
}
