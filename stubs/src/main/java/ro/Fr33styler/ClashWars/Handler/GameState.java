// Stand-in for a ClashWars arena's states.
package ro.Fr33styler.ClashWars.Handler;

public enum GameState {
    WAITING, IN_GAME
}
