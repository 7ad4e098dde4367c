package com.melrerel.backgrounds;

import android.view.View;
import android.widget.ProgressBar;

import com.melrerel.backgrounds.data.FileUtils;
import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.backgrounds.data.VersionChecker;
import com.melrerel.commons.BackgroundTask;

/**
 * 쓰이는 경우: E03_SplashActivity
 * 스플래시 화면 띄우고 초기화 동작
 */
final class SplashLoadTask extends BackgroundTask {

	private E03_SplashActivity activity;
	private final ProgressBar progressBar;

	/** 쓰이는 경우: E03_SplashActivity */
	SplashLoadTask(E03_SplashActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	/** 쓰이는 경우: E03_SplashActivity */
	@Override
	protected final Object runInBackground() {
		long startTime = System.currentTimeMillis();
		// 버전 체크
		VersionChecker.checkVersion(activity);

		// 초기화
		StoragePaths.createDirectories();

		// The receiver is called directly with a null intent to run its work once at start-up.
		new R01_AutoResizerReceiver().onReceive(activity, null);

		// The splash stays up at least 2000 ms. If setup takes 500 ms, the wait is 1500 ms. If it
		// takes 2500 ms, -500 is clamped to 0.
		long minWaitTime = 2000;

		// 스플래시 화면이 제대로 보이기 위해 기다리는 최소 시간
		long elapsedTime = System.currentTimeMillis() - startTime;
		long waitTime = minWaitTime - elapsedTime;
		waitTime = Math.max(0, waitTime);

		try {
			// An interrupt only ends the wait early, and the splash still moves on.
			Thread.sleep(waitTime);
		} catch (InterruptedException e) {
		}
		return null;
	}

	/** 쓰이는 경우: E03_SplashActivity */
	@Override
	protected final void onResult(Object result) {
		// 스플래시 종료 후 메인 화면 호출
		activity.startActivity(FileUtils.createActionIntent(activity, E04_MainActivity.class));
		// The main screen is started before the splash finishes, so the splash is not left behind
		// it.
		activity.finish();
		
		progressBar.setVisibility(View.GONE);
	}
}
