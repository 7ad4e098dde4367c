package com.melrerel.commons;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * 하단에 탭이 있는 액티비티 객체를 나타낸다
 */
public abstract class TabActivity extends ActivityGroup {
	private View.OnClickListener tabClickListener = new TabClickListener(this);    // 탭 클릭 이벤트
	protected ArrayList<Integer> tabButtonIds = new ArrayList<Integer>();   // 탭 버튼이 표시 될 ID 들을 목록화한다
	public int currentTab;      // 현재 탭
	/**
	 * Maps a tab id, which is the tab button's view id, to a LinkedList of decor views. The last
	 * view in the list is the one shown.
	 */
	private HashMap tabStacks = new HashMap();    // 스택을 구분하여 보관한다

	/**
	 * 액티비티 일시정지시 Pause 연산을 수행한다
	 */
	private static void pauseActivity(Activity activity) {
		invokeActivityMethod(activity, "onPause");
	}

	/**
	 * 액티비티에 대해 리플렉션을 이용해 메소드를 호출한다
	 * @param activity 액티비티 객체
	 * @param methodName 메소드 이름
	 * @param args 가변 매개변수 목록
	 */
	private static void invokeActivityMethod(Activity activity, String methodName, Object... args) {
		try {
			// Only no-argument methods are found. Any reflection failure is ignored, and the child
			// activity just misses the callback.
			Method method = Activity.class.getDeclaredMethod(methodName);
			method.setAccessible(true);
			method.invoke(activity, args);
		} catch (Exception error) {
			// Do nothing.
		}
	}

	/**
	 * 액티비티 일시정지 이후 재개시 Resume 연산을 수행한다
	 */
	private static void resumeActivity(Activity activity) {
		invokeActivityMethod(activity, "onResume");
	}

	/**
	 * 뷰를 띄운 하위 액티비티를 반환한다. 뷰의 태그는 LocalActivityManager 에 보관된 키이다
	 * @param view 하위 액티비티의 뷰
	 * @return 하위 액티비티
	 */
	private Activity getChildActivity(View view) {
		return this.getLocalActivityManager().getActivity((String)view.getTag());
	}

	/**
	 * 하위 액티비티가 표시 될 컨테이너 레이아웃 객체를 반환한다
	 * @return 컨테이너 레이아웃 객체
	 */
	protected abstract ViewGroup getContainer();

	/**
	 * 클릭된 탭의 액티비티 클래스를 반환한다
	 * @param tabId 탭 ID
	 * @return 액티비티 클래스
	 */
	protected abstract Class getActivityClass(int tabId);

	/**
	 * 지정된 인텐트를 통해 표시될 하위 액티비티를 시작한다
	 * @param intent 인텐트
	 */
	public final void startTab(Intent intent) {
		// The key mixes the intent's string with the tab id and the stack depth, so each view in a
		// tab's stack has its own child activity, even when the same intent is started twice.
		String key = String.format("%s.%d.%d", intent.toString(), this.currentTab, this.getStack().size());
		Window window = this.getLocalActivityManager().startActivity(key, intent);
		View view = window.getDecorView();
		// The tag stores the key so that back and destroy can find the child activity in the
		// LocalActivityManager.
		view.setTag(key);
		this.getStack().add(view);
		this.showView(view);
	}

	/**
	 * 지정된 뷰를 표시한다
	 * @param view 뷰
	 */
	protected void showView(View view) {
		ViewGroup container = this.getContainer();

		// 기존 뷰 일시정지 처리를 호출한다
		View previous = container.getChildAt(0);
		// The container holds at most one child. The old child is hidden and paused before it is
		// removed, and the new one is resumed after it is attached.
		if (previous != null) {
			previous.setVisibility(View.GONE);
			Activity activity = this.getChildActivity(previous);
			pauseActivity(activity);
		}

		// 기존 뷰를 제거한다
		container.removeAllViews();
		// 새 뷰를 표시한다
		container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		view.setVisibility(View.VISIBLE);
		view.setFocusableInTouchMode(true);
		((ViewGroup)view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		view.requestFocus();

		// 초점을 얻게 된 액티비티는 Resume 을 실행해 주어야 한다
		Activity activity = this.getChildActivity(view);
		resumeActivity(activity);
	}

	/**
	 * 현재 탭의 스택을 반환한다
	 * @return 스택
	 */
	protected final LinkedList getStack() {
		LinkedList stack;

		// Keys are autoboxed Integer values, so each tab's stack is created lazily the first time
		// it is looked up.
		if (!this.tabStacks.containsKey(this.currentTab)) {
			stack = new LinkedList();
			this.tabStacks.put(this.currentTab, stack);
		} else {
			stack = (LinkedList)this.tabStacks.get(this.currentTab);
		}

		return stack;
	}

	/**
	 * 탭 버튼을 추가한다
	 * @param id 버튼 ID
	 */
	protected final void addTabButton(int id) {
		this.tabButtonIds.add(id);
		this.findViewById(id).setOnClickListener(this.tabClickListener);
	}

	/**
	 * 뒤로가기 버튼이 눌려진 경우
	 */
	@Override
	public void onBackPressed() {
		LinkedList stack = this.getStack();
		// The first view in a tab is never popped. Back with one entry does nothing, and
		// super.onBackPressed is never called.
		if (stack.size() >= 2) {
			String key;
			View view = (View)stack.removeLast();
			key = (String)view.getTag();
			// Destroys the child activity before showing the view under it.
			this.getLocalActivityManager().destroyActivity(key, true);
			this.showView((View)stack.getLast());
		}
	}

	/**
	 * 액티비티가 소멸되는 시점
	 */
	@Override
	protected void onDestroy() {
		Iterator iterator = this.tabStacks.entrySet().iterator();
		while (iterator.hasNext()) {
			LinkedList stack = (LinkedList)((Map.Entry)iterator.next()).getValue();
			Iterator iterator2 = stack.iterator();

			while (iterator2.hasNext()) {
				String key;
				View view = (View)iterator2.next();
				key = (String)view.getTag();
				this.getLocalActivityManager().destroyActivity(key, true);
			}
		}

		super.onDestroy();
	}

	/**
	 * 액티비티가 일시 정지되는 시점
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// The current tab's stack must not be empty, or getLast throws NoSuchElementException. The
		// same applies in onResume.
		View currentView = (View)this.getStack().getLast();
		Activity activity = this.getChildActivity(currentView);
		pauseActivity(activity);
	}

	/**
	 * 상태를 복원한다
	 * @param savedInstanceState Bundle 객체
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Only the tab id is restored. Stacks are not, and this key must match the one in
		// onSaveInstanceState.
		this.currentTab = savedInstanceState.getInt("m_currentTab");
	}

	@Override
	protected void onResume() {
		super.onResume();

		View currentView = (View)this.getStack().getLast();
		Activity activity = this.getChildActivity(currentView);
		resumeActivity(activity);
	}

	/**
	 * 상태를 저장한다
	 * @param outState Bundle 객체
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("m_currentTab", this.currentTab);
	}
}
