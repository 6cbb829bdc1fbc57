/*
 * Executes the three console-only commands that change streak data. winstreak and losestreak take
 * an online player's name as args[0]; careload takes none. winstreak increments the stored value
 * and sets that player's winCredited flag, which clashwarsIntegration reads before resetting.
 * losestreak writes 0, and careload reloads the config and reruns mysqlSetup.
 */
package devs.sparepartsmrflyn.ClashwarsAddon;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commands implements CommandExecutor {

    Main plugin;

    /**
     * Set to false when a player joins a game and to true by winstreak; read by the delayed leave
     * check.
     */
    public static HashMap<Player, Boolean> winCredited = new HashMap<>();

    public commands(Main passedplugin) {
        this.plugin = passedplugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Any Player sender is refused, so only the console or a non-player sender reaches the
        // logic below.
        if (sender instanceof Player) {
            sender.sendMessage("§cPlayer cannot execute this command");
            return true;
        }
        // Returning false makes Bukkit show the command's usage; careload skips the name check
        // because it has no argument.
        if (!cmd.getName().equals("careload") && (args.length == 0 || Bukkit.getServer().getPlayer(args[0]) == null)) {
            return false;
        }

        switch(cmd.getName()) {
            case "winstreak":
                UUID uuid = Bukkit.getServer().getPlayer(args[0]).getUniqueId();
                // A player with no row only gets one created and the command ends, so no increment
                // happens and winCredited stays unchanged.
                if (!MySqlClass.playerExists(uuid)) {
                    MySqlClass.createPlayer(uuid);
                    return true;
                }
                else {
                    int winstreak = MySqlClass.get(uuid);
                    // Adds one to the stored value, for example 3 becomes 4.
                    MySqlClass.update(uuid, winstreak + 1);
                    winCredited.put(Bukkit.getServer().getPlayer(args[0]), true);
                    break;
                }

            case "losestreak":

                UUID uuid1 = Bukkit.getServer().getPlayer(args[0]).getUniqueId();
                MySqlClass.createPlayer(uuid1);
                MySqlClass.update(uuid1, 0);
                break;

            case "careload":

                Main.plugin.reloadConfig();
                Main.plugin.mysqlSetup();
                sender.sendMessage("ClashwarsAddon reloaded");
                break;


        }

        return true;
    }
}
