package com.melrerel.backgrounds;

import android.content.DialogInterface;

/**
 * 쓰이는 경우: CacheSizeTask
 * AlertDialog로 표시된 다이얼로그의 버튼 누를 때 다이얼로그를 닫는 클래스
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	private CacheSizeTask task;
	
	/** 쓰이는 경우: CacheSizeTask */
	DialogDismissListener(CacheSizeTask task) {
		this.task = task;
	}
	
	/** 쓰이는 경우: CacheSizeTask */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// This closes the dialog passed to the callback.
		dialog.dismiss();
	}}
