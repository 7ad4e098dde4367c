/*
 * Starts a ClearCacheTask under the R.string.processing progress message whenever the preference
 * it is set on is clicked. The task is built from this listener, and the kept activity is passed
 * to executeWithProgress.
 */
package com.melrerel.backgrounds;

import android.preference.Preference;

/**
 * 쓰이는 곳: T06_SettingsActivity
 * 설정 아이템을 눌렀을 때 ClearCacheTask를 실행하는 클래스
 */
final class ClearCachePreferenceClickListener implements Preference.OnPreferenceClickListener {
	/**
	 * Private and assigned only in the constructor, so the activity cannot be reached through this
	 * listener from outside the class.
	 */
	private T06_SettingsActivity activity;

	/** 쓰이는 곳: T06_SettingsActivity */
	ClearCachePreferenceClickListener(T06_SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 쓰이는 곳: T06_SettingsActivity
	 * 아이템을 눌렀을 때 진행 메시지와 함께 ClearCacheTask를 실행함
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Each click builds a new ClearCacheTask, so repeated clicks start separate runs.
		new ClearCacheTask(this).executeWithProgress(activity, R.string.processing);
		// Returning true tells the preference framework the click was handled here.
		return true;
	}
}
