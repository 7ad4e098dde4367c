/*
 * Scrolls the main screen's scroll view to its right end for the history and settings tabs, and to
 * its left end for any other tab.
 */
package com.melrerel.backgrounds;

import android.view.View;

final class ScrollRunnable implements Runnable {
	
	private E04_MainActivity activity;
	
	
	ScrollRunnable(E04_MainActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void run() {
		switch (activity.currentTab) {
		
		case R.id.toggle_history:
		case R.id.toggle_settings:
			activity.scrollView.fullScroll(View.FOCUS_RIGHT);
			break;
			
		default:
			activity.scrollView.fullScroll(View.FOCUS_LEFT);
			break;
		}
	}
}
