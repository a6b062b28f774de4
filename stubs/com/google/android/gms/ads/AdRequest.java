// Stand-in for the ad SDK's AdRequest (the ad network is not available here): nothing to request.
package com.google.android.gms.ads;

public final class AdRequest {

	/** Error code reported when no ad could be had. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static final class Builder {

		/**
		 * Ignores the id; the SDK records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
