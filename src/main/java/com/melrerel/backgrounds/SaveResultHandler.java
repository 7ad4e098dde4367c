package com.melrerel.backgrounds;

import android.os.Handler;
import android.os.Message;

/**
 * 쓰이는 경우: SaveResultTask
 * 바탕화면 다운로드 요청시 onSaved 메소드 호출을 위한 핸들러 클래스
 */
final class SaveResultHandler extends Handler {	
	private SaveResultTask task;
	private final Object result;
	
	SaveResultHandler(SaveResultTask task, Object result) {
		this.task = task;
		this.result = result;
	}
	
	/**
	 * 쓰이는 경우: SaveResultTask
	 * 완료 메시지(what == 1)를 받으면 받은 파일 경로로 onSaved 호출
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Only what == 1 calls onSaved, with the result captured at construction. Other codes are
		// ignored.
		switch (msg.what) {
		case 1:
			task.onSaved(result);
			break;
		}
	}
}
