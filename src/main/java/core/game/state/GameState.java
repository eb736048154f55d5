package core.game.state;

import java.util.Random;

/**
 * State shared by all three screens: the sound and screen-change marks, the tap guard, the scores
 * and the current problems. Each value has one name, whichever screen reads it.
 */
public class GameState {
    // 1 while the music is turned off by the player
    public static int soundMuted = 0;
    // 1 while one screen hands over to the next, so the music is neither paused nor restarted
    public static int screenTransition = 0;
    // When the last tap was accepted, in SystemClock.elapsedRealtime() milliseconds
    public static long lastClickTime = 0;
    public static String backgroundColor = "#ede6e3";

    public static int bestScore = 0;
    public static int currentStreak = 0;
    public static int gameActive = 0;

    public static Random random = new Random();
    public static String[] operators = {"+", "-", "x"};

    // Infinite mode's question
    public static int operandA;
    public static String operator;
    public static int operandB;
    public static int correctResult;
    public static int shownResult;

    // Dual mode: the left (upper) player's problem, drawn by DualModeGame.newRound()
    public static int difficulty = 0;
    public static int maxOperand;
    public static int leftFirstOperand;
    public static int leftSecondOperand;
    public static int lastLeftFirstOperand;
    public static int lastLeftSecondOperand;
    public static int leftAnswerMode;
    public static String leftOperator;
    public static int leftCorrectResult;
    public static int leftShownResult;
    public static String leftFirstText;
    public static String leftSecondText;
    public static int swapFirst;
    public static int swapSecond;

    // Dual mode: the right (lower) player's problem
    public static int rightFirstOperand;
    public static String rightOperator;
    public static int rightSecondOperand;
    public static int rightCorrectResult;
    public static int rightShownResult;

    /**
     * Draws infinite mode's next question, with the current streak as the difficulty.
     */
    public static void generateQuestion() {
        int[] problem = drawProblem(currentStreak, operandA, operandB);
        operandA = problem[0];
        operandB = problem[1];
        operator = operators[problem[2]];
        correctResult = problem[3];
        shownResult = problem[4];
    }

    /**
     * Draws the right player's next problem, against that player's previous operands.
     */
    public static void newRightProblem() {
        int[] problem = drawProblem(difficulty, rightFirstOperand, rightSecondOperand);
        rightFirstOperand = problem[0];
        rightSecondOperand = problem[1];
        rightOperator = operators[problem[2]];
        rightCorrectResult = problem[3];
        rightShownResult = problem[4];
    }

    /**
     * The steps of DualModeGame.newRound(): operands in 1..maxOperand for the difficulty, each
     * raised by 1 when it repeats the previous one, the larger first, a random operator, and a
     * shown result that is the correct one or 1..5 above it, with even odds.
     * Returns the first operand, the second, the operator's index, the correct and the shown result.
     */
    private static int[] drawProblem(int level, int lastFirst, int lastSecond) {
        if (level > 5) {
            if (level <= 10) {
                maxOperand = 5;
            } else if (level <= 20) {
                maxOperand = 10;
            } else if (level <= 40) {
                maxOperand = 15;
            } else {
                maxOperand = 20;
            }
        } else {
            maxOperand = 3;
        }
        int first = random.nextInt(maxOperand) + 1;
        int second = random.nextInt(maxOperand) + 1;
        int answerMode = random.nextInt(2) + 1;
        if (first == lastFirst) {
            first += 1;
        }
        if (second == lastSecond) {
            second += 1;
        }
        int operatorIndex = random.nextInt(operators.length);
        if (second > first) {
            int swap = first;
            first = second;
            second = swap;
        }
        int correct;
        if (operators[operatorIndex] == "x") {
            correct = first * second;
        } else if (operators[operatorIndex] == "+") {
            correct = first + second;
        } else {
            correct = first - second;
        }
        int shown = answerMode == 1 ? random.nextInt(5) + correct + 1 : correct;
        return new int[] {first, second, operatorIndex, correct, shown};
    }
}
