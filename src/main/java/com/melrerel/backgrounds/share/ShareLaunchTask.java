package com.melrerel.backgrounds.share;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 선택한 공유 항목을 실행하는 작업
 */
final class ShareLaunchTask implements Runnable {
	private ShareDialog owner;      // 소유객체
	private final int position;     // 선택한 항목
	private final Context context;      // 컨텍스트
	private final ProgressDialog progress;      // 로드중 다이얼로그

	/**
	 * 새 객체를 생성한다
	 * @param owner 소유 객체
	 * @param position 위치
	 * @param context 컨텍스트
	 * @param progress 다이얼로그
	 */
	ShareLaunchTask(ShareDialog owner, int position, Context context, ProgressDialog progress) {
		this.owner = owner;
		this.position = position;
		this.context = context;
		this.progress = progress;
	}

	/**
	 * 작업을 수행한다
	 */
	@Override public final void run() {
		// The component is set explicitly, so the chosen activity gets the intent directly with no
		// system chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);

		ShareTarget target = (ShareTarget)owner.adapter.getItem(position);
		// Type and stream come from the service before the component is set. prepareIntent only
		// adds data and never chooses a target.
		owner.service.prepareIntent(intent);
		intent.setComponent(new ComponentName(target.packageName, target.className));
		context.startActivity(intent);

		// This is reached only after startActivity returns normally.
		progress.dismiss();
	}
}
