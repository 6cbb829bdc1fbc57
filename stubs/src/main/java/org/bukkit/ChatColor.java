// Stand-in for Bukkit's chat colours.
package org.bukkit;

public enum ChatColor {
    RED, BLUE, GREEN, YELLOW;

    public String toString() {
        return "§" + "c9ae".charAt(ordinal());
    }
}
