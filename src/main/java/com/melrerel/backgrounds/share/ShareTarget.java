package com.melrerel.backgrounds.share;

import android.graphics.drawable.Drawable;

/**
 * 공유 대상을 표현하는 모델 객체
 */
public final class ShareTarget {
	/**
	 * Label, icon and both names are package-private and filled in by ShareDialog.queryTargets.
	 */
	private ShareDialog owner;      // 공유 다이얼로그
	String label;       // 텍스트
	Drawable icon;     // 아이콘
	String packageName; // 패키지 이름
	String className;      // 클래스 이름

	public ShareTarget(ShareDialog owner) {
		this.owner = owner;
	}

	public final String getPackageName() {
		return packageName;
	}
}
