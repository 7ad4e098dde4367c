package com.melrerel.commons;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 백그라운드 작업을 나타내는 클래스
 */
public abstract class BackgroundTask {
	private void startWorker(ProgressDialog progress) {
		// ResultHandler binds to the calling thread's looper, so onResult runs on the thread that
		// started the task, and that thread must have a looper.
		ResultHandler handler = new ResultHandler(this, progress);
		Thread worker = new WorkerThread(this, "LongProcessThread", handler);
		worker.start();
	}

	/**
	 * 백그라운드 작업 로직을 수행한다
	 * @return 결과 객체
	 */
	protected abstract Object runInBackground();

	/**
	 * 백그라운드 작업의 결과를 받는다
	 * @param result 작업결과를 담고 있는 객체
	 */
	protected abstract void onResult(Object result);

	/**
	 * 진행도 다이얼로그를 표시하면서 백그라운드 작업을 수행한다
	 * @param context 컨텍스트
	 * @param messageId 로드중 다이얼로그에 표시 될 텍스트 ID
	 */
	public final void executeWithProgress(Context context, int messageId) {
		ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage(context.getString(messageId));
		progress.show();
		this.startWorker(progress);
	}

	/**
	 * 백그라운드 작업을 수행한다
	 */
	public final void executeTask() {
		// No progress dialog is shown. ResultHandler skips dismiss when progress is null.
		this.startWorker(null);
	}
}
