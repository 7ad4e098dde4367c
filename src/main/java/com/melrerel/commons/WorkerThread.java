/*
 * Runs the task's runInBackground on this thread and sends the result to the handler as the
 * message obj, which then passes it to onResult.
 */
package com.melrerel.commons;

import android.os.Handler;
import android.os.Message;

/**
 * 백그라운드 작업 스레드
 */
final class WorkerThread extends Thread {
	private final Handler handler;
	private BackgroundTask task;    // 백그라운드 작업 객체

	WorkerThread(BackgroundTask task, String name, Handler handler) {
		super(name);
		this.task = task;
		this.handler = handler;
	}

	@Override public final void run() {
		Message message = handler.obtainMessage();
		message.obj = this.task.runInBackground();
		handler.sendMessage(message);
	}
}
