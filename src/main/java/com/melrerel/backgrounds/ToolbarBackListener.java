/*
 * Sends a click on the toolbar back view to X02_AboutOGQActivity's onBackPressed.
 */
package com.melrerel.backgrounds;

import android.view.View;

final class ToolbarBackListener implements View.OnClickListener {
	
	private X02_AboutOGQActivity activity;
	
	
	ToolbarBackListener(X02_AboutOGQActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(View v) { activity.onBackPressed(); }
}
