package core.game.state;

import com.jallevo.mathtfmyostudioinf.DualModeGame;

/**
 * Ends the dual game when the right player's 10 seconds run out: the left player wins.
 */
public class RightTimeoutTask implements Runnable {
    private final DualModeGame game;

    public RightTimeoutTask(DualModeGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.timeoutResult = 2;
        game.endRound();
    }
}
