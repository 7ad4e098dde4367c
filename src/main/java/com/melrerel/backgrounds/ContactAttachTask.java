/*
 * Saves the image through SaveResultTask. Then, in onSaved, it asks the viewer activity to start
 * its attach intent and shows a short toast when startAttachIntent returns false.
 */
package com.melrerel.backgrounds;

import android.widget.Toast;

/**
 * 쓰이는 경우: X01_BackgroundActivity
 * 이미지를 받은 뒤 첨부 인텐트를 시작하는 클래스
 */
final class ContactAttachTask extends SaveResultTask {
	/**
	 * A separate copy is kept because the activity field in SaveResultTask is private.
	 */
	private X01_BackgroundActivity activity;
	
	/** 쓰이는 경우: X01_BackgroundActivity */
	ContactAttachTask(X01_BackgroundActivity activity) {
		// The superclass gets the activity first, because Java requires super to run before this
		// constructor's own statements.
		super(activity);
		
		this.activity = activity;
	}

	/** 
	 * 쓰이는 경우: X01_BackgroundActivity
	 * 이미지를 다운받은 뒤 첨부 인텐트를 시작하고, 실패하면 Toast로 알림
	 */
	@Override
	protected final void onSaved(Object path) {
		// The contact toast shows only when startAttachIntent returns false.
		if (!activity.startAttachIntent()) {
			Toast.makeText(activity, R.string.toast_contact_no, Toast.LENGTH_SHORT).show();
		}
	}
}
