/*
 * Makes a back button act like the back key by forwarding its click to the viewer activity's
 * onBackPressed. The clicked view is not used.
 */
package com.melrerel.backgrounds;

import android.view.View;

/**
 * 쓰이는 경우: X01_BackgroundActivity
 * back 버튼 누르면 뒤로가는 동작을 수행하는 클래스
 */
final class ViewerBackClickListener implements View.OnClickListener {
	/**
	 * This is the only state, so one instance can serve any number of back buttons in the same
	 * activity.
	 */
	private X01_BackgroundActivity activity;

	/** 쓰이는 경우: X01_BackgroundActivity */
	ViewerBackClickListener(X01_BackgroundActivity activity) {
		this.activity = activity;
	}

	/**
	 * 쓰이는 경우: X01_BackgroundActivity
	 * back 버튼 누르면 뒤로가는 동작을 수행
	 */
	@Override
	public void onClick(View v) {
		// Takes the same path as the hardware back key, so any onBackPressed override in the
		// activity applies.
		activity.onBackPressed();
	}
}
