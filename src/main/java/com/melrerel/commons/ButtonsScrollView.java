package com.melrerel.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * 손가락으로 터치하는 순간 진행 중인 스크롤 애니메이션을 멈추도록,
 * onInterceptTouchEvent 에서 내부 mScroller 의 abortAnimation 을 호출한다
 */
public class ButtonsScrollView extends HorizontalScrollView {
	private View.OnTouchListener onTouchListener;    // 터치 리스너

	/**
	 * 새 객체를 생성한다
	 * @param context 컨텍스트
	 * @param attrs 특성값들
	 */
	public ButtonsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 터치 이벤트를 가로채 처리한다
	 * @param event 터치 이벤트
	 * @return 결과
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				// Reads HorizontalScrollView's private mScroller through reflection and stops any
				// fling on the first finger down. If the field is missing or the lookup fails, the
				// fling simply continues.
				Field scroller = HorizontalScrollView.class.getDeclaredField("mScroller");
				scroller.setAccessible(true);
				((OverScroller)scroller.get(this)).abortAnimation();
			} catch (Exception exception) {
				// Do nothing.
			}
		}
		// The listener's return value is ignored. It may see the same gesture both here and in
		// onTouchEvent.
		if (onTouchListener != null) {
			onTouchListener.onTouch(this, event);
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * 터치 이벤트를 처리한다
	 * @param event 터치 이벤트
	 * @return 결과
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (onTouchListener != null) {
			onTouchListener.onTouch(this, event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 터치 리스너를 지정한다
	 * @param listener 리스너
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		// The listener is kept here and not passed to super, so View's own listener handling is
		// never used.
		this.onTouchListener = listener;
	}
}
