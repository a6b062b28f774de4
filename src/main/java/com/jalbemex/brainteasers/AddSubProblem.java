/*
 * Generates addition or subtraction problems for the math activity, with a level that sets how
 * many digits each operand has. Each onAnswer call does three things in order: it adjusts the
 * level for the current game mode, pushes the progress to the activity, and builds and draws the
 * next problem. The problem shares levelRemaining, mistakes and penalty with the activity. The two
 * terms are drawn on separate lines, right-aligned by digit-width offsets.
 */
package com.jalbemex.brainteasers;

import android.view.View;
import android.widget.ImageView;

public final class AddSubProblem implements Problem {
    private MathActivity activity;
    private boolean addition;

    private int level; // determines number of digits to add/sub

    private String text, answer, firstTerm, secondTerm;

    public AddSubProblem(MathActivity inActivity, boolean isAddition) {
        activity = inActivity;
        // Both terms are drawn on their own lines, so the second operand row must be shown.
        activity.findViewById(R.id.mathOp2).setVisibility(View.VISIBLE);
        level = 1;
        text = "";
        addition = isAddition;
        // Two correct answers are needed to advance a level, and in balance mode the first
        // onAnswer(true) only draws the first problem; mistakes and penalty start from zero.
        activity.levelRemaining = activity.gameSpecies == 0 ? 3 : 2;
        activity.mistakes = 0;
        activity.penalty = 0;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final void setText(String s) {
        text = s;
    }

    @Override
    public final void onAnswer(boolean correct) {
        if (activity.gameSpecies == 0) { // BalanceMode
            if (correct) {
                activity.levelRemaining--;
                // Once two correct answers use up the count, the count is refilled to 2 and the
                // level goes up.
                if (activity.levelRemaining == 0) {
                    activity.levelRemaining = 2;
                    level++;
                }
            } else {
                activity.mistakes++;
                activity.penalty++;
                // mistakes is not cleared by correct answers, so the third mistake since the last
                // drop lowers the level, which never goes below 1.
                if (activity.mistakes > 2) {
                    activity.mistakes = 0;
                    activity.levelRemaining = 2;
                    if (level > 1) level--;
                }
            }
        } else if (activity.gameSpecies == 1) {
            // Modes other than balance ignore correctness and draw a random level for every
            // problem.
            level = activity.randomInt(2, 4);
        } else if (activity.gameSpecies == 2) {
            level = activity.randomInt(6, 8);
        } else if (activity.gameSpecies == 3) {
            level = activity.randomInt(10, 12);
        }
        activity.progress = getProgress();
        activity.updateProgress();
        text = "";

        // The digit counts grow by turns. At level 1 both operands come from randomInt(2, 10). At
        // level 2 secondOp comes from randomInt(11, 100) and firstOp from randomInt(2, 10). At
        // level 3 both come from randomInt(11, 100).
        int secondOp = activity.randomInt((int) Math.pow(10, level / 2) + 1, (int) Math.pow(10, level / 2 + 1));
        int firstOp = activity.randomInt((int) Math.pow(10, (level - 1) / 2) + 1, (int) Math.pow(10, (level + 1) / 2));
        if (secondOp >= firstOp) { // swaps numbers to avoid negative numbers
            int tmp = firstOp;
            firstOp = secondOp;
            secondOp = tmp;
        }
        // After the swap firstOp >= secondOp, so a subtraction answer is never negative.
        answer = String.valueOf(addition ? firstOp + secondOp : firstOp - secondOp);
        firstTerm = firstOp + (addition ? "+" : "-");
        secondTerm = secondOp + "=";
        // length difference, used for positioning
        int lengthDifference = firstTerm.length() - secondTerm.length();
        // Only an addition can give an answer longer than the first term. The offset shifts both
        // terms right by that extra length. For 97+8 it is 3 - 3 + 1 = 1 digit; for 47+8 it is 2 -
        // 3 + 1 = 0.
        int answerOffset = 0;
        if (addition) answerOffset = answer.length() - firstTerm.length() + 1;
        // panel
        activity.drawEquation((ImageView) activity.findViewById(R.id.mathPanel), text, true, 0);
        // first term
        activity.drawEquation((ImageView) activity.findViewById(R.id.mathOp), firstTerm, true,
                            activity.digitWidth * answerOffset);
        // second term
        activity.drawEquation((ImageView) activity.findViewById(R.id.mathOp2), secondTerm, true,
                            activity.digitWidth * (lengthDifference + answerOffset));
    }

    @Override
    public final String getAnswer() {
        return answer;
    }

    @Override
    public final int getProgress() {
        // Example: at level 1 with levelRemaining 2 the progress is 50 + 10 = 60. After the next
        // correct answer it is 70. After one more, the level rises and levelRemaining resets,
        // giving 100 + 10 = 110.
        return 50 * level + (3 - activity.levelRemaining) * 10;
    }

}
