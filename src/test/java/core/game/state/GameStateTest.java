/*
 * Draws 500 problems for each mode and checks each against the drawing rules. The operands must be
 * ordered and in range, the result must match the operator, and the shown result must equal it or
 * lie 1..5 above. Each set collects operator and truth pairs, so each mode must produce all three
 * operators as both true and false.
 */
package core.game.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GameStateTest {

    private static void check(int first, String operator, int second, int correct, int shown, int maxOperand, Set<String> seen) {
        // The upper bound is maxOperand + 1 because an operand that repeats the previous draw is
        // raised by 1.
        assertTrue(first >= second && second >= 1 && first <= maxOperand + 1);
        if (operator.equals("+")) {
            assertEquals(first + second, correct);
        } else if (operator.equals("-")) {
            assertEquals(first - second, correct);
        } else {
            assertEquals("x", operator);
            assertEquals(first * second, correct);
        }
        assertTrue(shown == correct || (shown - correct >= 1 && shown - correct <= 5));
        seen.add(operator + (shown == correct));
    }

    @Test
    public void questionsFollowTheRulesForBothModes() {
        Set<String> infinite = new HashSet<>();
        Set<String> right = new HashSet<>();
        int largest = 0;
        for (int i = 0; i < 500; i++) {
            // The streak cycles through 0..59, so every difficulty band is reached; largest above
            // 15 shows that the band with maxOperand 20 was drawn.
            GameState.currentStreak = i % 60;
            GameState.generateQuestion();
            int maxOperand = GameState.currentStreak <= 5 ? 3 : GameState.currentStreak <= 10 ? 5
                    : GameState.currentStreak <= 20 ? 10 : GameState.currentStreak <= 40 ? 15 : 20;
            check(GameState.operandA, GameState.operator, GameState.operandB, GameState.correctResult,
                    GameState.shownResult, maxOperand, infinite);
            largest = Math.max(largest, GameState.operandA);

            GameState.newRightProblem();
            // The right problem is checked with a bound of 3, which holds while difficulty is 5 or
            // less.
            check(GameState.rightFirstOperand, GameState.rightOperator, GameState.rightSecondOperand,
                    GameState.rightCorrectResult, GameState.rightShownResult, 3, right);
        }
        assertEquals(6, infinite.size());
        assertEquals(6, right.size());
        assertTrue(largest > 15);
    }
}
