/*
 * Moves the main activity's frame to fit the ad banner. A failed load resets the frame margin, and
 * a loaded banner sets the margin to the banner's height.
 */
package com.jalbemex.brainteasers;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener {

	final MainActivity activity;
	AdLoadListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		activity.resetFrameMargin();
	}

	@Override
	public final void onAdLoaded() {
		// The bottom margin is the banner height plus 3 × activity.density pixels, so the frame
		// sits just above the banner.
		MainActivity.setBottomMargin(activity.frame, activity.adBanner.getHeight() + (int) (3.0F * activity.density));
	}
}
