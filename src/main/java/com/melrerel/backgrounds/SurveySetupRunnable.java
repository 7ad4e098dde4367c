/*
 * Builds the survey popup for T07_UnsupportedActivity and stores it in the activity's surveyPopup
 * field. It then attaches a PopupDismissListener that is given this runnable and shows the popup
 * over the window's decor view. Because the setup is a Runnable, it can be run later rather than
 * inline.
 */
package com.melrerel.backgrounds;

import android.view.View;

import com.melrerel.backgrounds.data.SurveyPopup;

/**
 * 쓰이는 경우: T07_UnsupportedActivity
 * 팝업 띄우기 위한 클래스
 */
final class SurveySetupRunnable implements Runnable {
	final T07_UnsupportedActivity activity;

	/** 쓰이는 경우: T07_UnsupportedActivity */
	SurveySetupRunnable(T07_UnsupportedActivity activity) {
		this.activity = activity;
	}

	/**
	 * 쓰이는 경우: T07_UnsupportedActivity
	 * 팝업을 만들고 화면에 띄우기
	 */
	@Override
	public final void run() {
		// The popup is stored as surveyPopup on the activity so the activity can reach it later.
		activity.surveyPopup = new SurveyPopup(activity);
		// The dismiss listener is set before the popup is shown, so no dismissal happens without
		// it.
		activity.surveyPopup.setDismissListener(new PopupDismissListener(this));
		activity.surveyPopup.showSurvey(activity.getWindow().getDecorView());
	}
}
