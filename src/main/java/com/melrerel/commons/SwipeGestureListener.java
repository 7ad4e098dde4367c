/*
 * Turns horizontal flings into paging. onFling ignores a fling when its horizontal speed does not
 * exceed its vertical speed or when it travels under MIN_DISTANCE pixels. Otherwise it calls
 * onNext for a leftward fling or onPrevious for a rightward one and returns that answer as whether
 * the event was consumed.
 */
package com.melrerel.commons;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 가로 방향으로 튕기는 동작을 다음/이전 이동으로 바꿔 주는 제스처 리스너
 */
public abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final int MIN_DISTANCE = 100;	// 최소 이동 거리 (px)

	/**
	 * 왼쪽으로 튕긴 경우 호출된다
	 * @return 처리 여부
	 */
	protected abstract boolean onNext();

	/**
	 * 오른쪽으로 튕긴 경우 호출된다
	 * @return 처리 여부
	 */
	protected abstract boolean onPrevious();

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float distance = e2.getX() - e1.getX();
		// 세로 움직임이 더 크거나 거리가 짧으면 넘기지 않는다
		if (Math.abs(velocityX) <= Math.abs(velocityY) || Math.abs(distance) < MIN_DISTANCE) {
			return false;
		}
		// Starting at x 300 and ending at x 150 gives distance -150, which passes the 100 px
		// minimum, so onNext runs.
		return distance < 0 ? this.onNext() : this.onPrevious();
	}
}
