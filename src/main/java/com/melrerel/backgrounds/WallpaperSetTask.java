/*
 * Sets an image file as the device wallpaper and reports the outcome. runInBackground streams the
 * file at path into WallpaperManager and returns true, or null on any failure. onResult uses that
 * value to pick a toast. On success it also suggests the WIDTH and HEIGHT from the intent to the
 * wallpaper manager, saves them in Preferences, records the background as recent and shows the
 * rate prompt.
 */
package com.melrerel.backgrounds;

import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.Toast;

import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.backgrounds.data.Preferences;
import com.melrerel.commons.BackgroundTask;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

/**
 * 쓰이는 경우: X01_BackgroundActivity
 * 파일을 바탕화면으로 설정하고 결과를 알리는 클래스
 */
final class WallpaperSetTask extends BackgroundTask {
	private X01_BackgroundActivity activity;
	private final String path;
	private final WallpaperManager wallpaperManager;
	private final Intent intent;

	WallpaperSetTask(X01_BackgroundActivity activity, String path, WallpaperManager wallpaperManager, Intent intent) {
		this.activity = activity;
		this.path = path;
		this.wallpaperManager = wallpaperManager;
		this.intent = intent;
	}

	@Override
	protected final Object runInBackground() {
		// Null stands for failure. Only a completed setStream changes it to true.
		Object result = null;
		try {
			InputStream is = new FileInputStream(path);
			try {
				wallpaperManager.setStream(is);
			} finally {
				// The stream is closed in finally even if setStream throws.
				is.close();
			}

			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	protected final void onResult(Object result) {
		int id = result == null ? R.string.toast_wallpaper_no	: R.string.toast_wallpaper_ok;
		Toast.makeText(activity, id, Toast.LENGTH_SHORT).show();		

		if (result != null) {
			// The dimensions come from the WIDTH and HEIGHT extras of the intent passed in. A
			// missing key reads as 0.
			int width = intent.getExtras().getInt("WIDTH");
			int height = intent.getExtras().getInt("HEIGHT");
			wallpaperManager.suggestDesiredDimensions(width, height);
			
			Preferences.setWallpaperWidth(activity, width);
			Preferences.setWallpaperHeight(activity, height);
		}
		
		// On success, the background is recorded as recent with the current time, and then the
		// set counts toward the rate prompt.
		if(result != null) {
			// Milliseconds since the epoch, stored as the time this background was last used.
			long time = new Date().getTime();
			BackgroundCache.addRecent(activity, activity.backgroundId, time);
			X01_BackgroundActivity.showRatePrompt(activity);			
		}
	}
}
