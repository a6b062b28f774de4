// Stand-in for the ad SDK's interstitial: there is no ad network here, so it is never loaded and
// never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false; the SDK gives true after a load.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
