/*
 * Generates mixed arithmetic problems that cycle through addition, subtraction, multiplication and
 * division. Each onAnswer call updates the operation index, the level and the shared mistake
 * counters, and pushes the progress to the activity. It then builds the next equation and draws
 * it, either on one line or with the first term and second operand on separate lines. Only a full
 * cycle of the four operations can change the level.
 */
package com.jalbemex.brainteasers;

import android.view.View;
import android.widget.ImageView;

public final class MixedOpProblem implements Problem {
    private MathActivity activity;
    private String text;
    private String answer;
    private int opIndex; // 0-addition 1-subtraction 2-multiplication 3-division
    private int level; // used to determine the number of digits in an operand

    public MixedOpProblem(MathActivity ctx) {
        activity = ctx;
        // In balance mode the whole equation goes on mathOp, so the second row starts hidden.
        activity.findViewById(R.id.mathOp2)
                .setVisibility(activity.gameSpecies == 0 ? View.GONE : View.VISIBLE);
        opIndex = 3; // the first correct answer wraps it to addition
        level = 1;
        text = "";
        activity.levelRemaining = 3; // the first call wraps the index without an answered cycle
        activity.mistakes = 0;
        activity.penalty = 0;
    }

    /**
     * Generates a random second operand, based on the current level.
     * @return the second operand
     */
    private int randomSecondOperand() {
        // Example: at levels 1 and 2 the second operand comes from randomInt(2, 10), and at levels
        // 3 and 4 from randomInt(11, 100).
        return activity.randomInt((int) Math.pow(10, (level - 1) / 2) + 1, (int) Math.pow(10, (level + 1) / 2));
    }

    /**
     * Generates a random first operand, based on the current level.
     * @return the first operand
     */
    private int randomFirstOperand() {
        // Example: at level 1 the first operand comes from randomInt(2, 10), and at levels 2 and 3
        // from randomInt(11, 100). The first operand therefore gains a digit one level before the
        // second operand does.
        return activity.randomInt((int) Math.pow(10, level / 2) + 1, (int) Math.pow(10, level / 2 + 1));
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
        if (correct) {
            // Only correct answers move to the next operation, so a wrong answer repeats the same
            // operation with new operands.
            opIndex = (opIndex + 1) % 4;
            if (opIndex == 0) {
                if (activity.gameSpecies == 0) { // BalanceMode
                    // After the first call, which uses up 3 → 2, the level only rises after two
                    // more full cycles, that is 8 more correct answers.
                    activity.levelRemaining--;
                    if (activity.levelRemaining == 0) {
                        activity.levelRemaining = 2;
                        level++;
                    }
                } else if (activity.gameSpecies == 1) {
                    level = activity.randomInt(2, 4);
                } else if (activity.gameSpecies == 2) {
                    level = activity.randomInt(6, 8);
                } else if (activity.gameSpecies == 3) {
                    level = activity.randomInt(10, 12);
                }
            }
        } else {
            activity.mistakes++;
            activity.penalty++;
            // Unlike AddSubProblem, mistakes count in every mode, and the third one lowers the
            // level, which stays at least 1.
            if (activity.mistakes > 2) {
                activity.mistakes = 0;
                activity.levelRemaining = 2;
                if (level > 1) { // decreases level
                    level--;
                }
            }
        }
        activity.progress = getProgress();
        activity.updateProgress();
        text = "";
        // op index will always be in range [0..3]
        String alignedOp;
        switch (opIndex) {
            case 0:
                int operand1 = randomFirstOperand();
                int operand2 = randomSecondOperand();
                answer = String.valueOf(operand1 + operand2);
                alignedOp = operand1 + "+" + operand2 + "=";
                break;
            case 1:
                operand1 = randomFirstOperand();
                operand2 = randomSecondOperand();
                if (operand1 < operand2) { // swaps numbers to avoid negative numbers
                    int tmp = operand2;
                    operand2 = operand1;
                    operand1 = tmp;
                }
                answer = String.valueOf(operand1 - operand2);
                alignedOp = operand1 + "-" + operand2 + "=";
                break;
            case 2:
                operand1 = randomFirstOperand();
                // The multiplier is always drawn from randomInt(2, 10), whatever the level.
                operand2 = activity.randomInt(2, 10);
                answer = String.valueOf(operand1 * operand2);
                alignedOp = operand1 + "*" + operand2 + "=";
                break;
            default:
                // The dividend is built as a product, so division is always exact. For example, 7
                // and 4 give "28/4=" with the answer "7".
                answer = String.valueOf(operand1 = randomFirstOperand());
                operand2 = activity.randomInt(2, 10);
                alignedOp = operand1 * operand2 + "/" + operand2 + "=";
                break;
        }
        // panel
        activity.drawEquation((ImageView) activity.findViewById(R.id.mathPanel), text, false, 0);

        ImageView op2Image = (ImageView) activity.findViewById(R.id.mathOp2);
        if (activity.gameSpecies == 0) { // BalanceMode merges the two ops
            activity.drawEquation((ImageView) activity.findViewById(R.id.mathOp), alignedOp, false, 0);
        } else {
            // Multiplication and division are drawn on a single line, with the second operand row
            // hidden.
            if (opIndex > 1) {
                // hides the second operand
                op2Image.setVisibility(View.GONE);
                activity.drawEquation((ImageView) activity.findViewById(R.id.mathOp),
                        alignedOp, false, 0);
            } else {
                op2Image.setVisibility(View.VISIBLE);
                // The operands are positive, so the first "+" or "-" is the operator. For example,
                // "47+8=" splits into "47+" and "8=".
                int operatorPosition = alignedOp.indexOf(opIndex == 0 ? "+" : "-");
                String op2 = alignedOp.substring(operatorPosition + 1);
                alignedOp = alignedOp.substring(0, operatorPosition + 1);
                activity.drawEquation((ImageView) activity.findViewById(R.id.mathOp), alignedOp, true, 0);
                int padding = 0;
                // When the first part is longer, the second line is padded by 35 × density pixels.
                if (alignedOp.length() > op2.length()) {
                    padding = (int) (35.0F * activity.density);
                }
                activity.drawEquation(op2Image, op2, true, padding);
            }
        }
    }

    @Override
    public final String getAnswer() {
        return answer;
    }

    @Override
    public final int getProgress() {
        // Example: level 1 at addition gives 50, and level 1 at division gives 80.
        return level * 50 + opIndex * 10;
    }
}
