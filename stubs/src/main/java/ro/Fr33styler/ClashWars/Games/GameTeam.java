// Stand-in for a ClashWars team: its colour and players.
package ro.Fr33styler.ClashWars.Games;

import java.util.List;

import org.bukkit.entity.Player;
import ro.Fr33styler.ClashWars.Handler.Cache.TeamColor;

public record GameTeam(TeamColor getColor, List<Player> getTeam) {
}
