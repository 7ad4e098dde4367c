/*
 * On a click of the dialog button it is set on, stores -1 as the save count and then opens this
 * app's store listing with an ACTION_VIEW intent on a market URI. If starting that activity
 * throws, a short toast is shown instead.
 */
package com.melrerel.backgrounds;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melrerel.backgrounds.data.Preferences;

final class RateYesClickListener implements DialogInterface.OnClickListener {
	
	private X01_BackgroundActivity activity;
	
	
	RateYesClickListener(X01_BackgroundActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		try {
			// Set before launching the store, so -1 stays stored even when no store app exists and
			// the toast shows.
			Preferences.setSaveCount(activity, -1);
			
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// market scheme, and the broad catch below turns that into the toast.
			activity.startActivity(new Intent(Intent.ACTION_VIEW).
					setData(Uri.parse("market://details?id=com.melrerel.backgrounds")));
		} catch (Exception e) {
			Toast.makeText(activity, R.string.toast_no_market, Toast.LENGTH_SHORT).show();
		}
	}
}
