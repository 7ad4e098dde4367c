package com.melrerel.backgrounds;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 쓰이는 경우: T01_RecentActivity
 * 검색창 포커스 해제시 키보드를 내리는 클래스
 */
final class FocusKeyboardListener implements View.OnFocusChangeListener {
	// 포커스를 감시하는 검색창
	private final EditText editText;

	/**
	 * Held for the listener's whole life so it can reach the input method service and the
	 * focus-lost callback.
	 */
	private T01_RecentActivity activity;

	/** 쓰이는 경우: T01_RecentActivity */
	FocusKeyboardListener(T01_RecentActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	/**
	 * 쓰이는 경우: T01_RecentActivity
	 * 검색창 포커스 변경시
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// 검색창 포커스 해제시
		if (!hasFocus) {
			// 커서 설정 제거
			editText.setCursorVisible(false);
			// 키보드를 내림
			final InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The token comes from the view whose focus changed, so the keyboard closes for the
			// window holding the search box.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// Runs only after the cursor is hidden and the keyboard is closed.
			T01_RecentActivity.saveSearchKeyword(activity);
		}
	}
}
