/*
 * After the shared save step stores the image, opens the adjust screen on the saved file so the
 * user can crop it.
 */
package com.melrerel.backgrounds;

import android.content.Intent;

import com.melrerel.backgrounds.data.StoragePaths;

final class AdjustLaunchTask extends SaveResultTask {
	
	private X01_BackgroundActivity activity;
	
	
	AdjustLaunchTask(X01_BackgroundActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	
	@Override
	protected final void onSaved(Object result) {
		
		final Intent intent = new Intent(activity, X03_AdjustActivity.class);
		// The save result is the saved file path; the adjust screen reads it under this key and
		// closes if either path is missing.
		intent.putExtra("IMAGE_PATH", (String) result);
		intent.putExtra("RESULT_IMAGE_PATH", StoragePaths.getResultPath());
		
		activity.startActivityForResult(intent, 0);
	}
}
