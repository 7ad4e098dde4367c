package com.melrerel.backgrounds;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.melrerel.backgrounds.data.FileUtils;
import com.melrerel.backgrounds.data.ImageDownloadTask;

/**
 * 쓰이는 경우: E02_PickerActivity
 * 이미지 다운로드 받기 위한 클래스
 */
final class PickerSaveTask extends ImageDownloadTask {
	final E02_PickerActivity activity;
	private final int index;
	
	/** 쓰이는 경우: E02_PickerActivity */
	PickerSaveTask(E02_PickerActivity activity, Context context, int backgroundId, int index) {
		super(context, backgroundId);
		this.activity = activity;
		this.index = index;
	}
	
	/**
	 * 쓰이는 경우: E02_PickerActivity
	 * 다운로드 실패시 취소 결과로 종료하고, 성공시 ResultHandler로 결과를 넘김
	 * @param path 다운로드한 이미지의 경로
	 */
	@Override
	protected final void onResult(Object path) {
		// A null path means the download failed. The picker then returns RESULT_CANCELED with no
		// data, so the caller always gets a result.
		if (path == null) {
			Toast.makeText(activity, R.string.toast_save_no, Toast.LENGTH_SHORT).show();

			activity.finishWithResult(Activity.RESULT_CANCELED, null);
		} else {
			// The index goes to ResultHandler, which acts only once the media scan signals it.
			Handler handler = new ResultHandler(this, index);
			FileUtils.scanFile(activity, (String) path, handler);
		}
	}
}
