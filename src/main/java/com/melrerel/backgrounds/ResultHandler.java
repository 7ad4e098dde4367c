/*
 * Receives a message from PickerSaveTask's work and, when it signals success, finishes that task's
 * activity with a file URI of the image saved for itemIndex.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.melrerel.backgrounds.data.StoragePaths;

final class ResultHandler extends Handler {
	
	private PickerSaveTask host;
	private final int itemIndex;
	
	
	ResultHandler(PickerSaveTask host, int itemIndex) {
		this.host = host;
		this.itemIndex = itemIndex;
	}
	
	@Override
	public final void handleMessage(Message message) {
		
		// Only what == 1 is acted on; any other message is ignored and the activity stays open.
		if (message.what == 1) {
			final Uri imageUri = Uri.parse("file://" + StoragePaths.getImageFilePath(itemIndex));
			final Intent data = new Intent().setData(imageUri);
			
			host.activity.finishWithResult(Activity.RESULT_OK, data);
		}
	}
}
