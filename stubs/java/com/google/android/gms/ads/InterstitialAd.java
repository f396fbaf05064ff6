// Stand-in for the ad library's full-screen ad (stubs/, not the real SDK): it is never loaded, so
// the app never shows it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
