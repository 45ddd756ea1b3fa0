// Stand-in for Google Play services analytics: it logs each hit it would send.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		// Logs only; real Tracker sends hits.
		Log.i("Analytics", "hit " + hit + " screen " + screenName);
	}
}
