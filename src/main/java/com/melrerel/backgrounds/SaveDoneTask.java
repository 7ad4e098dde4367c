package com.melrerel.backgrounds;

import android.widget.Toast;

final class SaveDoneTask extends SaveResultTask {
	
	private X01_BackgroundActivity activity;
	
	
	SaveDoneTask(X01_BackgroundActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	
	/**
	 * Once the file is written, confirms the save and counts it toward the rate prompt.
	 */
	@Override
	protected final void onSaved(Object result) {
		
		Toast.makeText(activity, R.string.toast_save_ok, Toast.LENGTH_SHORT).show();
		X01_BackgroundActivity.showRatePrompt(activity);
	}
}
