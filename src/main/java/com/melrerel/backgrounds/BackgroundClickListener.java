package com.melrerel.backgrounds;

import android.content.Intent;
import android.view.View;

/**
 * 쓰이는 경우: T00_BaseActivity자식
 * 바탕화면 이미지를 눌렀을 때 동작하는 클래스
 */
final class BackgroundClickListener implements View.OnClickListener {
	private T00_BaseActivity activity;
	
	/** 쓰이는 경우: T00_BaseActivity자식 */
	BackgroundClickListener(T00_BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 쓰이는 경우: T00_BaseActivity자식
	 * 바탕화면 이미지를 눌렀을 때 해당 activity로 이미지 id 전달
	 */
	@Override
	public final void onClick(View v) {
		// The view's tag must be an Integer. -1 marks an item with no background, and a click on
		// it does nothing.
		int backgroundId = (Integer) v.getTag();
		if (backgroundId != -1) {
			A01_Application app = (A01_Application) activity.getApplication();
			
			E04_MainActivity parent = (E04_MainActivity) activity.getParent();
			String action = parent.getIntent().getStringExtra("ACTION");
			// Opened for ACTION_PICK or ACTION_GET_CONTENT, the choice is stored on the
			// application and this screen closes instead of opening the viewer.
			if(Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
				app.setSelectedIndex(backgroundId);
				activity.finish();
			} else {
				Intent intent = new Intent(activity, X01_BackgroundActivity.class);
				intent.putExtra("BACKGROUND_ID", backgroundId);
				activity.startActivity(intent);
			}
		}
	}
}
