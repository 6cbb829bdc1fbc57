// Stand-in for PlaceholderAPI's expansion base class.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /**
     * Always true; the library's default checks for a required plugin.
     */
    public boolean canRegister() {
        return true;
    }

    public boolean persist() {
        return false;
    }

    public abstract String onPlaceholderRequest(Player player, String params);

    public boolean register() {
        if (canRegister()) {
            PlaceholderAPI.expansions.put(getIdentifier(), this);
        }
        return canRegister();
    }
}
