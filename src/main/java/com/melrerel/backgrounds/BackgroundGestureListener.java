/*
 * Lets the background viewer step through the cached background list by swiping and show or hide
 * its info panel by tapping. Each swipe asks BackgroundCache for the neighbour of the activity's
 * current backgroundId and hands the new id to showBackground, passing true for next and false for
 * previous. Returning false tells SwipeGestureListener that the swipe was not used.
 */
package com.melrerel.backgrounds;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.commons.SwipeGestureListener;

final class BackgroundGestureListener extends SwipeGestureListener {
	private X01_BackgroundActivity activity;
	
	BackgroundGestureListener(X01_BackgroundActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final boolean onNext() {
		// Until the cache is loaded, there are no neighbour ids to look up, so the swipe is
		// ignored.
		if(!BackgroundCache.isLoaded()) return false;
		
		int id = BackgroundCache.getNextId(activity.backgroundId);
		// -1 means no next background exists. The toast says the end is reached and the view stays
		// put.
		if(id == -1) {
			Toast.makeText(activity, R.string.toast_last_background, Toast.LENGTH_SHORT).show();
			return false;
		}

		// 이미지 보여줌
		activity.showBackground(activity, id, true);

		return true;
	}

	@Override
	protected final boolean onPrevious() {
		if(!BackgroundCache.isLoaded()) return false;

		int id = BackgroundCache.getPrevId(activity.backgroundId);
		if(id == -1) {
			Toast.makeText(activity, R.string.toast_first_background, Toast.LENGTH_SHORT).show();
			return false;
		}

		// 이미지 보여줌
		activity.showBackground(activity, id, false);

		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		// Image info 토글
		View imageInfo = activity.findViewById(R.id.image_info);
		// Each tap flips the panel, so two taps bring it back to where it was.
		imageInfo.setVisibility((imageInfo.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);

		return true;
	}
}
