/*
 * On any editor action in the search field, hides the cursor and calls the activity's loadData.
 */
package com.melrerel.backgrounds;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorListener implements TextView.OnEditorActionListener {
	
	private T01_RecentActivity activity;
	
	
	SearchEditorListener(T01_RecentActivity activity) { this.activity = activity; }
	
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		v.setCursorVisible(false);
		activity.loadData();
		
		// Returns false so the default handling of the action still runs.
		return false;
	}
}
