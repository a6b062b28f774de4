/*
 * Forwards a tap to AppUtils.shareApp, with the main activity as the context.
 */
package com.jalbemex.brainteasers;

import android.view.View;

import com.jalbemex.ebf.util.AppUtils;

final class ShareClickListener implements View.OnClickListener {

	final MainActivity activity;

	ShareClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.shareApp(activity);
	}
}
