// Stand-in for the ClashWars team colours.
package ro.Fr33styler.ClashWars.Handler.Cache;

import org.bukkit.ChatColor;

public enum TeamColor {
    RED, BLUE, GREEN, YELLOW;

    public String getColoredName() {
        return getChatColor() + getFirstLetter() + name().substring(1).toLowerCase();
    }

    public String getFirstLetter() {
        return name().substring(0, 1);
    }

    public ChatColor getChatColor() {
        return ChatColor.valueOf(name());
    }
}
