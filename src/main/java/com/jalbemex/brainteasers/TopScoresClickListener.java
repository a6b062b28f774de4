package com.jalbemex.brainteasers;

/**
 * Opens the score screen for all games from the statistics screen, as the main screen's upload
 * button does.
 */
final class TopScoresClickListener extends SendScoreClickListener {

	/**
	 * All behaviour comes from SendScoreClickListener; only the activity passed in differs.
	 */
	TopScoresClickListener(StatisticsActivity a) {
		super(a);
	}
}
