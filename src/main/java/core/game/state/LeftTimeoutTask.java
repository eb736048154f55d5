package core.game.state;

import com.jallevo.mathtfmyostudioinf.DualModeGame;

/**
 * Ends the dual game when the left player's 10 seconds run out: the right player wins.
 */
public class LeftTimeoutTask implements Runnable {
    private final DualModeGame game;

    public LeftTimeoutTask(DualModeGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.timeoutResult = 1;
        game.endRound();
    }
}
