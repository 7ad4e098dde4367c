package com.melrerel.backgrounds;

import android.os.Handler;
import android.os.Message;

/**
 * 쓰이는 경우: T00_BaseActivity
 * 자식 액티비티에서 보내는 메시지 동작을 처리하는 핸들러 클래스
 */
final class StateMessageHandler extends Handler {
	private T00_BaseActivity activity;
	
	StateMessageHandler(T00_BaseActivity activity) {
		this.activity = activity;
	}
		
	/**
	 * 자식 액티비티에서 메시지가 올 때 메시지의 상태에 따라 다른 업무를 함
	 * @param msg 메시지 객체로 what변수에 상태 정보가 들어 있음
	 */
	@Override
	public final void handleMessage(Message msg) {
		// msg.what holds a LoadState ordinal, so reordering the LoadState constants changes which
		// messages match here.
		if(msg.what == LoadState.READY.ordinal()) {
			// The activity must be hosted by E04_MainActivity, or this cast fails.
			E04_MainActivity parent = (E04_MainActivity) activity.getParent();
			parent.setProgressVisible(true);
		} else if(msg.what == LoadState.COMPLETE.ordinal()) {
			E04_MainActivity parent = (E04_MainActivity) activity.getParent();
			parent.setProgressVisible(false);
		}
		// Every message, READY and COMPLETE included, still reaches the activity after the
		// progress update.
		activity.handleMessage(msg);
	}
}
