/*
 * Stand-in for the ad service's view: the ad SDK is not rebuilt here. It takes the place the app
 * gives it and shows a plain grey band; loadAd asks no server.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		setBackgroundColor(Color.DKGRAY);
	}

	public void loadAd(AdRequest request) {
	}
}
