package com.melrerel.backgrounds.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melrerel.backgrounds.R;
import com.melrerel.backgrounds.data.StoragePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 기본 공유 서비스
 */
public final class DefaultShareService implements ShareService {
	private Context context;    // 컨텍스트
	private int photoId;        // 사진 ID

	/**
	 * 새 객체를 생성한다
	 * @param context 컨텍스트
	 * @param photoId 사진 ID
	 */
	public DefaultShareService(Context context, int photoId) {
		this.context = context;
		this.photoId = photoId;
	}

	/**
	 * 컨텍스트를 반환한다
	 * @return 컨텍스트
	 */
	@Override public Context getContext() {
		return context;
	}

	/**
	 * 주어진 인텐트를 준비한다
	 * @param intent 인텐트
	 */
	@Override public void prepareIntent(Intent intent) {
		String imageName = StoragePaths.getImageFilePath(photoId);

		// Any exception here is swallowed, so the intent can be left without a type or stream.
		try {
			intent.setType("image/*");
			intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + imageName));
		} catch (Exception error) {
			// Do nothing.
		}
	}

	/**
	 * 지정된 공유 대상이 사용 가능한지 여부를 판단한다
	 * @param target 공유 대상
	 * @return 사용 가능 여부
	 */
	@Override public boolean isAllowed(ShareTarget target) {
		// This is a prefix match, so every package whose name starts with this string is left out.
		// A null package name would throw here.
		return !target.getPackageName().startsWith("com.android.bluetooth");
	}

	/**
	 * 다이얼로그의 제목을 반환한다
	 * @return 제목
	 */
	@Override public String getTitle() {
		return context.getString(R.string.select_service);
	}

	/**
	 * 공유를 지원하는 컴포넌트를 나열하기 위한 인텐트 목록을 반환한다
	 * @return 인텐트 목록
	 */
	@Override public List getShareIntents() {
		ArrayList result = new ArrayList();

		// ACTION_SEND with this custom-scheme data URI only resolves activities that register for
		// that scheme. Any activity also matched by the image intent below is listed twice.
		Uri kakaolink = Uri.parse("kakaolink://sendurl?msg=&url=&appid=&appver=");
		result.add(new Intent(Intent.ACTION_SEND, kakaolink));
		result.add(new Intent(Intent.ACTION_SEND).setType("image/*"));
		return result;
	}
}
