/*
 * One static helper that passes the enabled flag straight to View.setEnabled.
 */
package com.melrerel.commons;

import android.view.View;

/**
 * 뷰 관련 유틸리티 클래스
 */
public final class ViewUtils {
	/**
	 * 뷰의 사용 가능 상태를 지정한다
	 * @param view 뷰
	 * @param enabled 사용 가능 여부
	 */
	public static void setEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
	}
}
