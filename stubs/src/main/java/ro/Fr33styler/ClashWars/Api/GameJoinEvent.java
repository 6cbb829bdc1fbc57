// Stand-in for the ClashWars event of a player joining a game.
package ro.Fr33styler.ClashWars.Api;

import org.bukkit.entity.Player;

public record GameJoinEvent(Player getPlayer) {
}
