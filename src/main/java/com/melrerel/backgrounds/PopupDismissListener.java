/*
 * When the popup closes, calls T07_UnsupportedActivity.clearPostPending with the activity held by
 * the SurveySetupRunnable given to this listener.
 */
package com.melrerel.backgrounds;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	private SurveySetupRunnable holder;
	
	
	PopupDismissListener(SurveySetupRunnable holder) { this.holder = holder; }
	
	
	@Override
	public final void onDismiss() { T07_UnsupportedActivity.clearPostPending(holder.activity); }
}
