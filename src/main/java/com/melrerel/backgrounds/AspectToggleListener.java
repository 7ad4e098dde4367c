/*
 * Makes the three crop-mode toggles act as a single choice, and sets the crop view's mode together
 * with whether the scrollable box can be changed.
 */
package com.melrerel.backgrounds;

import android.view.View;
import android.widget.ToggleButton;

import com.melrerel.commons.ViewUtils;

final class AspectToggleListener implements View.OnClickListener {
	
	private X03_AdjustActivity activity;
	
	
	AspectToggleListener(X03_AdjustActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(View v) {
		
		// Unchecks every toggle first, so only the clicked one ends up checked.
		for (final int id : X03_AdjustActivity.toggleIds)
			((ToggleButton) activity.findViewById(id)).setChecked(false);
		
		((ToggleButton) v).setChecked(true);
		// crop modes: 0 standard, 1 fixed, 2 entire
		switch (v.getId()) {
		
		case R.id.standard:
			activity.cropView.setCropMode(0);
			activity.scrollableBox.setChecked(true);
			ViewUtils.setEnabled(activity.scrollableBox, false);
			break;
			
		case R.id.fixed:
			activity.cropView.setCropMode(1);
			activity.scrollableBox.setChecked(false);
			ViewUtils.setEnabled(activity.scrollableBox, false);
			break;
			
		case R.id.entire:
			activity.cropView.setCropMode(2);
			// Only entire mode leaves the box editable and keeps its current state;
			// ApplyCancelListener reads it to decide on letterboxing.
			ViewUtils.setEnabled(activity.scrollableBox, true);
			break;
		}
	}
}
