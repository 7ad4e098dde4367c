package com.melrerel.commons;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import java.util.LinkedList;

/**
 * 탭 클릭 이벤트 리스너
 */
final class TabClickListener implements View.OnClickListener {
	private TabActivity tabActivity;    // 탭 액티비티

	/**
	 * 탭 클릭 이벤트 리스너 객체를 생성한다
	 * @param tabActivity 탭 액티비티
	 */
	TabClickListener(TabActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	/**
	 * 지정된 뷰에 클릭 이벤트가 발생한 경우
	 * @param v 뷰 객체
	 */
	@Override
	public final void onClick(View v) {
		// Every registered tab id must refer to a ToggleButton, or the cast throws.
		ToggleButton button;

		// 모든 탭 버튼 체크 해제
		for (int id : this.tabActivity.tabButtonIds) {
			button = (ToggleButton)this.tabActivity.findViewById(id);
			button.setChecked(false);
		}

		// 선택 된 버튼을 체크
		button = (ToggleButton)v;
		button.setChecked(true);

		// 현재 선택인 탭이 변경되었다
		this.tabActivity.currentTab = button.getId();

		// 기존 스택이 없다면 새로 생성, 있다면 보여주기
		LinkedList stack = this.tabActivity.getStack();
		// The tab id is the button's view id, so stacks and getActivityClass are keyed by it. A
		// null class leaves the tab checked with nothing shown.
		if (stack.isEmpty()) {
			Class clazz = this.tabActivity.getActivityClass(this.tabActivity.currentTab);
			if (clazz != null) {
				Intent intent = new Intent(this.tabActivity, clazz);
				this.tabActivity.startTab(intent);
			}
		} else {
			this.tabActivity.showView((View)stack.getLast());
		}
	}
}
