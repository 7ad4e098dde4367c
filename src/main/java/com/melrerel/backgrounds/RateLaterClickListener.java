/*
 * When the dialog button it is set on is clicked, resets the save count in Preferences to 0 with
 * the viewer activity as context. It does not check which button was pressed.
 */
package com.melrerel.backgrounds;

import android.content.DialogInterface;

import com.melrerel.backgrounds.data.Preferences;

final class RateLaterClickListener implements DialogInterface.OnClickListener {
	
	private X01_BackgroundActivity activity;
	
	
	RateLaterClickListener(X01_BackgroundActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Declining stores 0, unlike cancel, dismiss or rating, which store -1.
		Preferences.setSaveCount(activity, 0);
	}
}
