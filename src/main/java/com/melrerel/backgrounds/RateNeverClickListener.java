/*
 * When the dialog button it is set on is clicked, writes the save count through Preferences with
 * the viewer activity as context. The which argument is ignored.
 */
package com.melrerel.backgrounds;

import android.content.DialogInterface;

import com.melrerel.backgrounds.data.Preferences;

final class RateNeverClickListener implements DialogInterface.OnClickListener {
	
	private X01_BackgroundActivity activity;
	
	
	RateNeverClickListener(X01_BackgroundActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing stores -1, matching cancel and rating; only declining stores 0.
		Preferences.setSaveCount(activity, -1);
	}
}
