// Stand-in for the ClashWars event of a game's end.
package ro.Fr33styler.ClashWars.Api;

import java.util.List;

import org.bukkit.entity.Player;

public record GameEndEvent(List<Player> getPlayers) {
}
