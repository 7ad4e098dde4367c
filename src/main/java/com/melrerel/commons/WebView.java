package com.melrerel.commons;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;

/**
 * 수정된 WebView
 */
public class WebView extends android.webkit.WebView {
	/**
	 * WebView 객체를 생성한다
	 * @param context 컨텍스트
	 * @param attrs 특성값
	 */
	public WebView(Context context, AttributeSet attrs) {
		// Transparent background, default zoom set to FAR, and JavaScript turned on.
		super(context, attrs);

		// 투명 배경 설정
		this.setBackgroundColor(Color.TRANSPARENT);
		// 기본 확대 수준을 FAR 로 지정한다
		this.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// Javascript 허용
		this.getSettings().setJavaScriptEnabled(true);
	}
}
