/*
 * Handles the negative button of the update dialog by hiding the main screen's update button.
 */
package com.melrerel.backgrounds;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

final class DismissUpdateListener implements DialogInterface.OnClickListener {
	
	private E04_MainActivity activity;
	
	
	DismissUpdateListener(E04_MainActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		final Button view = (Button) activity.findViewById(R.id.update);
		// INVISIBLE keeps the button's space in the layout, so nearby views do not move.
		view.setVisibility(View.INVISIBLE);
	}
}
