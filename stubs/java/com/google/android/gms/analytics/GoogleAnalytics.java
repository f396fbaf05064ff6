// Stand-in for the analytics library's entry point (stubs/, not the real SDK): its trackers send
// nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
