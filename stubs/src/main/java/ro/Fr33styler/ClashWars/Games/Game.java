// Stand-in for a ClashWars arena: its state and a team of each colour.
package ro.Fr33styler.ClashWars.Games;

import java.util.*;
import java.util.stream.Stream;

import org.bukkit.entity.Player;
import ro.Fr33styler.ClashWars.Handler.Cache.TeamColor;
import ro.Fr33styler.ClashWars.Handler.GameState;

public class Game {

    public GameState state = GameState.WAITING;
    private final List<GameTeam> islands = Stream.of(TeamColor.values()).map(c -> new GameTeam(c, new ArrayList<>())).toList();

    public GameState getState() {
        return state;
    }

    public boolean isGameStarted() {
        return state == GameState.IN_GAME;
    }

    public List<GameTeam> getIslands() {
        return islands;
    }

    public List<Player> getPlayers() {
        return islands.stream().flatMap(t -> t.getTeam().stream()).toList();
    }
}
