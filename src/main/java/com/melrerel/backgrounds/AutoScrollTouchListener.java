/*
 * Pauses the main screen's auto-scroll while a finger is down, and schedules ScrollRunnable to run
 * 5000 ms after the finger lifts.
 */
package com.melrerel.backgrounds;

import android.view.MotionEvent;
import android.view.View;

final class AutoScrollTouchListener implements View.OnTouchListener {
	
	private E04_MainActivity activity;
	
	
	AutoScrollTouchListener(E04_MainActivity activity) { this.activity = activity; }
	
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			v.removeCallbacks(activity.scrollRunnable);
		else if (event.getAction() == MotionEvent.ACTION_UP)
			v.postDelayed(activity.scrollRunnable, 5000);
		
		// Returning false lets the view handle the touch as usual.
		return false;
	}
}
