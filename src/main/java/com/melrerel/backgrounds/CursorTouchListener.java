/*
 * Shows the search field's cursor when the field is touched; SearchEditorListener hides it again
 * once a search is submitted.
 */
package com.melrerel.backgrounds;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class CursorTouchListener implements View.OnTouchListener {
	
	private T01_RecentActivity activity;
	
	
	CursorTouchListener(T01_RecentActivity activity) { this.activity = activity; }
	
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			((TextView) v).setCursorVisible(true);
		
		// Returns false so the field's own touch handling still runs.
		return false;
	}
}
