package com.melrerel.backgrounds;

import com.melrerel.commons.TextWatcherAdapter;

/**
 * 쓰이는 경우: T01_RecentActivity
 * 검색 내용 변경시 리스트뷰 필터 동작
 */
final class SearchTextWatcher extends TextWatcherAdapter {
	private T01_RecentActivity activity;

	/** 쓰이는 경우: T01_RecentActivity */
	SearchTextWatcher(T01_RecentActivity activity) {
		this.activity = activity;
	}

	/**
	 * 쓰이는 경우: T01_RecentActivity
	 * 검색창에 입력 될 때마다 현재까지의 입력값의 필터링되어 나타남
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Filters with the whole current text on every change, not just the changed range given by
		// start, before and count.
		activity.adapter.filter(s);
		// 화면 첫 위치로 이동하도록
		activity.getListView().setSelectionFromTop(0, 0);
	}
}
