/*
 * Saves through SaveResultTask. Once onSaved runs, it opens a ShareDialog backed by a
 * DefaultShareService built from the viewer activity and its current backgroundId.
 */
package com.melrerel.backgrounds;

import com.melrerel.backgrounds.share.DefaultShareService;
import com.melrerel.backgrounds.share.ShareDialog;

final class ShareDialogTask extends SaveResultTask {
	
	private X01_BackgroundActivity activity;
	
	
	ShareDialogTask(X01_BackgroundActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	
	/**
	 * Once saved, opens the share dialog for the current background id.
	 */
	@Override
	protected final void onSaved(Object result) {
		new ShareDialog(new DefaultShareService(activity, activity.backgroundId)).open();
	}
}
