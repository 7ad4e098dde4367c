/*
 * Routes a click on a view of the main screen to the activity's back handling, as the back key
 * would.
 */
package com.melrerel.backgrounds;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	private E04_MainActivity activity;
	
	
	BackClickListener(E04_MainActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(View v) { activity.onBackPressed(); }
}
