/*
 * Opens a yes/no update dialog when its view is clicked: yes goes to MarketOpenListener and no
 * goes to DismissUpdateListener.
 */
package com.melrerel.backgrounds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.melrerel.backgrounds.data.Logger;

final class UpdateDialogClickListener implements View.OnClickListener {
	
	private E04_MainActivity activity;
	
	
	UpdateDialogClickListener(E04_MainActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(View v) {
		
		final DialogInterface.OnClickListener positiveListener = new MarketOpenListener(activity);
		final DialogInterface.OnClickListener negativeListener = new DismissUpdateListener(activity);
		
		// If building or showing the dialog throws, the error is logged and no dialog appears.
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// The icon, title and message come from resources; the buttons use the platform yes
			// and no strings.
			builder.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(R.string.update_title)
					.setMessage(R.string.update_message);
			builder.setPositiveButton(android.R.string.yes, positiveListener)
					.setNegativeButton(android.R.string.no, negativeListener);
			builder.show();
		} catch (Exception e) { Logger.error(e, "INTENTIONAL CODE"); }
	}
}
