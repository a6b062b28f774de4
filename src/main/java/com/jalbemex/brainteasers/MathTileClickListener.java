/*
 * Handles keypad taps in the math game. A tile's Integer tag is a digit to append, and a negative
 * tag deletes the last digit. After the input is updated it is redrawn on the panel, and the
 * answer check is scheduled.
 */
package com.jalbemex.brainteasers;

import android.view.View;
import android.widget.ImageView;

final class MathTileClickListener implements View.OnClickListener {

	final MathActivity activity;

	MathTileClickListener(MathActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		if (activity.gameRunning && v.getTag() instanceof Integer) {
			activity.prepareInput();
			int num = (Integer) v.getTag();
			if (num < 0) {
				activity.deleteDigit();
			} else {
				activity.appendDigit(num);
			}
			activity.drawEquation((ImageView) activity.findViewById(R.id.mathPanel),
					activity.question.getText(), false, 0);
			// The check runs about 500 ms later through MathUiDelayThread, so the redrawn input is
			// shown before the answer is judged.
			new MathUiDelayThread(activity).start();
		}
	}
}
