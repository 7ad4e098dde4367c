/*
 * Forwards one, two or three strings to the handler as a String array in a message with what set
 * to 0. The three call methods differ only in how many arguments they pass.
 */
package com.melrerel.commons;

import android.os.Handler;
import android.os.Message;

class JavascriptInterface {
	private Handler handler;      // 핸들러 객체
	private WebView webView;    // 웹뷰

	public JavascriptInterface(WebView webView, Handler handler) {
		this.webView = webView;
		this.handler = handler;
	}

	// 전달받은 매개변수들을 메시지(what = 0)로 핸들러에 보낸다
	private void postMessage(String... params) {
		Message msg = this.handler.obtainMessage(0, params);
		this.handler.sendMessage(msg);
	}

	public void call0(String param1) {
		this.postMessage(param1);
	}

	public void call1(String param1, String param2) {
		this.postMessage(param1, param2);
	}

	public void call2(String param1, String param2, String param3) {
		this.postMessage(param1, param2, param3);
	}
}
