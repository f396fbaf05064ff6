// Stand-in for the ad library's request (stubs/, not the real SDK): it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
