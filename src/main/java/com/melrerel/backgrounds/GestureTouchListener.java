/*
 * Passes every touch on a view to the background screen's gesture detector.
 */
package com.melrerel.backgrounds;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	
	private X01_BackgroundActivity activity;
	
	
	GestureTouchListener(X01_BackgroundActivity activity) { this.activity = activity; }
	
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		activity.gestureDetector.onTouchEvent(event);
		// Returning true consumes the touch, so the view's own click and scroll handling never
		// sees it.
		return true;
	}
}
