// Stand-in for the ad SDK's AdListener (the ad network is not available here): callbacks only.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
