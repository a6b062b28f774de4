package com.jalbemex.brainteasers;

/**
 * A math problem that builds the next question each time an answer is handled, and holds the
 * digits the player has typed.
 */
public interface Problem {

	/**
	 * Updates the level after an answer and generates a new problem.
	 * @param correctAnswer true if the answer was correct, false otherwise.
	 */
	public void onAnswer(boolean correctAnswer);

	/**
	 * Returns the answer to this problem.
	 * @return the answer to this problem.
	 */
	public String getAnswer();

	/**
	 * Returns the progress in this problem.
	 * @return the progress in this problem.
	 */
	public int getProgress();

	/**
	 * Returns the text entered for this problem.
	 * @return the text entered for this problem.
	 */
	public String getText();

	/**
	 * Sets the text entered for this problem.
	 * @param text the text entered for this problem.
	 */
	public void setText(String text);

}
