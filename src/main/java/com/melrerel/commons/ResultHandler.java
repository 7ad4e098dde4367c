package com.melrerel.commons;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.melrerel.backgrounds.data.Logger;

/**
 * 백그라운드 작업의 결과를 받기 위한 객체
 */
final class ResultHandler extends Handler {
	private final ProgressDialog progress;      // 로드중 다이얼로그
	private BackgroundTask task;    // 백그라운드 작업 객체

	/**
	 * 새 객체를 생성한다
	 * @param task 백그라운드 작업 클래스를 상속한 객체
	 * @param progress 다이얼로그
	 */
	ResultHandler(BackgroundTask task, ProgressDialog progress) {
		this.task = task;
		this.progress = progress;
	}

	/**
	 * 백그라운드 작업이 끝난 후 연산
	 * @param msg 작업 결과를 담은 메시지
	 */
	@Override public final void handleMessage(Message msg) {
		try {
			if (this.progress != null) {
				this.progress.dismiss();
			}
		} catch (Exception error) {
			// A dismiss failure is only logged, so onResult still runs.
			Logger.error(error, "INTENTIONAL CODE");
		}
		this.task.onResult(msg.obj);
	}
}
