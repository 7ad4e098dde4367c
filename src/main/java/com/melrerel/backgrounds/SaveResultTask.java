package com.melrerel.backgrounds;

import android.os.Handler;
import android.widget.Toast;

import com.melrerel.backgrounds.data.FileUtils;
import com.melrerel.backgrounds.data.ImageDownloadTask;

/**
 * 쓰이는 경우: X01_BackgroundActivity
 * 바탕화면 다운로드 받기 위한 클래스
 */
abstract class SaveResultTask extends ImageDownloadTask {
	private X01_BackgroundActivity activity;

	/** 쓰이는 경우: X01_BackgroundActivity */
	public SaveResultTask(X01_BackgroundActivity activity) {
		// The download targets the activity's backgroundId as it is when the task is built.
		super(activity, activity.backgroundId);
	
		this.activity = activity;
	}

	/**
	 * 쓰이는 경우: X01_BackgroundActivity
	 * 바탕화면 다운로드 실패시 Toast로 에러 출력
	 * 다운로드 성공시 onSaved 호출
	 */
	@Override
	protected final void onResult(Object result) {
		// A null result means the image download failed. Any other result is used as a String
		// path.
		if (result == null) {
			Toast.makeText(activity, R.string.toast_save_no, Toast.LENGTH_SHORT).show();
		} else {
			// onSaved runs only when this handler receives its completion message, not when
			// scanFile returns.
			Handler handler = new SaveResultHandler(this, result);
			FileUtils.scanFile(activity, (String) result, handler);
		}
	}
	
	/**
	 * 쓰이는 경우: X01_BackgroundActivity
	 * abstract 함수
	 * 다운로드 받은 이미지 파일 처리가 끝난 뒤 호출됨
	 * @param path 다운로드 받은 이미지의 경로
	 */
	protected abstract void onSaved(Object path);	
}
