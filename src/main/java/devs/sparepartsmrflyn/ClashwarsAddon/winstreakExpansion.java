/*
 * Serves PlaceholderAPI values under the CA identifier, requested as %CA_<param>%. winstreak reads
 * MySqlClass, team and its variants read Main.teamStorage, and kd and wl divide two numbers taken
 * from other placeholders named in the config. A null player gets an empty string and an unknown
 * param gets "0".
 */
package devs.sparepartsmrflyn.ClashwarsAddon;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class winstreakExpansion extends PlaceholderExpansion {

    @Override
    public String getIdentifier() {
        return "CA";
    }

    @Override
    public String getAuthor() {
        return "addondev";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads its
        // expansions.
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player p, String params){

        if (p == null) {
            return "";
        }
        if (params.equals("winstreak")) {
            if (MySqlClass.playerExists(p.getUniqueId())) {
                return String.valueOf(MySqlClass.get(p.getUniqueId()));
            }
            else {
                return "0";
            }
        }
        else if (params.equals("kd")) {

             // The config value is itself placeholder text; it is resolved for this player, and
             // Integer.valueOf throws NumberFormatException if the result is not a whole number.
             int kills = Integer.valueOf(PlaceholderAPI.setPlaceholders(p, Main.plugin.getConfig().getString("kills")));
             int deaths = Integer.valueOf(PlaceholderAPI.setPlaceholders(p, Main.plugin.getConfig().getString("deaths")));
             // A zero divisor is replaced by 1, so 5 kills with 0 deaths gives 5.000, while 7
             // kills with 2 deaths gives 3.500.
             if (deaths == 0) {deaths = 1;}
             float kd = (float) kills / deaths ;

             return String.format("%.3f", kd);}
        else if (params.equals("wl")) {
             int wins = Integer.valueOf(PlaceholderAPI.setPlaceholders(p, Main.plugin.getConfig().getString("wins")));
             int loses = Integer.valueOf(PlaceholderAPI.setPlaceholders(p, Main.plugin.getConfig().getString("loses")));
             // Same zero guard as kd: 4 wins with 0 losses gives 4.000.
             if (loses == 0) {loses = 1;}
             float wl = (float) wins / loses ;

             return String.format("%.3f", wl);

         }
        else if (params.equals("team")) {

            // Empty until the join task has found the player's island, and after the player
            // leaves, the game ends or the player quits.
            if (Main.teamStorage.containsKey(p)) {

                return Main.teamStorage.get(p).getColoredName();

            }

            return "";

        }

        else if (params.equals("team_firstletter")) {

            if (Main.teamStorage.containsKey(p)) {

                return Main.teamStorage.get(p).getFirstLetter();

            }

            return "";

        }

        else if (params.equals("team_chatcolor")) {

            if (Main.teamStorage.containsKey(p)) {

                return  Main.teamStorage.get(p).getChatColor().toString();

            }

            return "";

        }


        // Reached for any param not matched above.
        return "0";
    }
}
