/*
 * Fetches image details as JSON from a URL in the background, then writes them into the background
 * screen's info and ownership text views.
 */
package com.melrerel.backgrounds;

import android.widget.TextView;

import com.melrerel.commons.BackgroundTask;
import com.melrerel.commons.HttpHelper;

import org.json.JSONObject;

final class ImageInfoTask extends BackgroundTask {
	
	private X01_BackgroundActivity activity;
	private final String url;
	
	
	ImageInfoTask(X01_BackgroundActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	
	@Override
	protected final Object runInBackground() {
		
		JSONObject jsonResult = null;
		
		// A network or parse failure leaves the result null, and onResult then returns without
		// touching the views.
		try {
			final String result = HttpHelper.fetchString(url, null);
			jsonResult = new JSONObject(result);
		} catch (Exception e) { }
		
		return jsonResult;
	}
	
	@Override
	protected final void onResult(Object result) {
		
		if (result == null) return;
		
		final JSONObject data = (JSONObject) result;
		
		// optInt gives 0 for a missing field, so an absent value shows as 0 instead of failing.
		final int width = data.optInt("width"), height = data.optInt("height");
		final int size = data.optInt("size"), count = data.optInt("count");
		
		// The image_info string resource must take four integer arguments in the order width,
		// height, size, count.
		final String infoLine = String.format(
				activity.getString(R.string.image_info),
				width, height, size, count);
		
		((TextView) activity.findViewById(R.id.image_info))
					.setText(infoLine);
		
		((TextView) activity.findViewById(R.id.ownership))
					.setText(data.optString("ownership"));
	}
}
