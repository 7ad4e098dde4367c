/*
 * Shows a web page whose address is the launching intent's data string, with a visible back view
 * that returns through ToolbarBackListener.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melrerel.commons.WebView;

public class X02_AboutOGQActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_ogq);
		
		final View back = findViewById(R.id.back);
		back.setOnClickListener(new ToolbarBackListener(this));
		back.setVisibility(View.VISIBLE);
		
		final WebView webView = (WebView) findViewById(R.id.web);
		webView.loadUrl(getIntent().getDataString());
	}
}
