/*
 * Handles the positive button of the update dialog by opening this app's market details page and
 * closing the main activity.
 */
package com.melrerel.backgrounds;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class MarketOpenListener implements DialogInterface.OnClickListener {
	
	private E04_MainActivity activity;
	
	
	MarketOpenListener(E04_MainActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.melrerel.backgrounds"));
			
			activity.startActivity(intent);
			// The activity closes only after startActivity succeeds. If no app handles the market
			// link, the exception skips this line and a short toast is shown instead.
			activity.finish();
			
		} catch (Exception e) {
			Toast.makeText(activity, R.string.toast_no_market, Toast.LENGTH_SHORT).show();
		}
	}
}
