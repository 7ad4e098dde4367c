package com.melrerel.backgrounds;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melrerel.backgrounds.data.ImageLoadRequest;

/**
 * 쓰이는 경우: X01_BackgroundActivity
 * 바탕화면 이미지 표시를 위한 핸들러 클래스
 */
final class ImageLoadHandler extends Handler {
	private X01_BackgroundActivity activity;
	
	ImageLoadHandler(X01_BackgroundActivity activity) {
		this.activity = activity;
	}

	/**
	 * 쓰이는 경우: X01_BackgroundActivity
	 * 요청 결과로 받은 이미지 파일을 디코딩하여 이미지뷰에 설정하고
	 * 진행 다이얼로그를 닫음
	 */
	@Override
	public final void handleMessage(Message msg) {
		// 요청한 URI에 대한 결과가 도착함
		try {
			// msg.obj must be an ImageLoadRequest. If anything in this block throws, the dismiss
			// below is skipped too.
			ImageLoadRequest request = (ImageLoadRequest) msg.obj;
			// createFromPath gives null for a file it cannot decode, and the image view is then
			// cleared.
			Drawable drawable = Drawable.createFromPath(request.getPath());
			activity.imageView.setImageDrawable(drawable);
			activity.progressDialog.dismiss();
		} catch (Exception e) {}
	}
}
