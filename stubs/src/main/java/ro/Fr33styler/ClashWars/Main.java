// Stand-in for the ClashWars plug-in: one arena, run by the console's cw lines and the players' /leave.
package ro.Fr33styler.ClashWars;

import java.util.List;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import ro.Fr33styler.ClashWars.Api.*;
import ro.Fr33styler.ClashWars.Games.Game;
import ro.Fr33styler.ClashWars.Handler.Cache.TeamColor;
import ro.Fr33styler.ClashWars.Handler.GameState;

public class Main extends JavaPlugin implements CommandExecutor {

    private Game game = new Game();

    @Override
    public void onEnable() {
        getCommand("cw").setExecutor(this);
        getCommand("leave").setExecutor(this);
    }

    // The plug-in is its own game manager here.
    public Main getManager() {
        return this;
    }

    public Game getGame(Player player) {
        return game.getPlayers().contains(player) ? game : null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (label.equals("leave")) {
            leave((Player) sender);
            return true;
        }
        Player player = args.length > 1 ? getServer().getPlayer(args[1]) : null;
        switch (args[0]) {
            case "join" -> {
                game.getIslands().get(TeamColor.valueOf(args[2].toUpperCase()).ordinal()).getTeam().add(player);
                getServer().getPluginManager().callEvent(new GameJoinEvent(player));
            }
            case "start" -> game.state = GameState.IN_GAME;
            case "kill" -> getServer().getPluginManager().callEvent(new PlayerKillEvent(player, !List.of(args).contains("final")));
            case "leave" -> leave(player);
            case "end" -> {
                List<Player> players = game.getPlayers();
                game = new Game();
                getServer().getPluginManager().callEvent(new GameEndEvent(players));
            }
        }
        return true;
    }

    private void leave(Player player) {
        if (getGame(player) != null) {
            game.getIslands().forEach(t -> t.getTeam().remove(player));
            getServer().getPluginManager().callEvent(new GameLeaveEvent(player));
        }
    }
}
