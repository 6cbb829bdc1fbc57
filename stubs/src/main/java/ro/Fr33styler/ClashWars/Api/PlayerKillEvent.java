// Stand-in for the ClashWars event of a player's death.
package ro.Fr33styler.ClashWars.Api;

import org.bukkit.entity.Player;

public record PlayerKillEvent(Player getPlayer, boolean isRespawing) {
}
