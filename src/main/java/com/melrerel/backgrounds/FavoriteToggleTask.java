/*
 * Toggles the favorite flag of the viewer's backgroundId in BackgroundCache on a worker thread,
 * stretched to last at least 500 ms. Then onResult has the activity refresh its favorite display.
 */
package com.melrerel.backgrounds;

import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.commons.BackgroundTask;

final class FavoriteToggleTask extends BackgroundTask {
	
	private X01_BackgroundActivity activity;
	
	
	FavoriteToggleTask(X01_BackgroundActivity activity) { this.activity = activity; }
	
	
	@Override
	protected final Object runInBackground() {
		
		// Read before the toggle so the 500 ms floor includes the toggle itself; a toggle taking
		// 120 ms leaves diff at 380, and the thread then sleeps 380 ms.
		final long start = System.currentTimeMillis();
		// Toggles the favorite off the UI thread; onResult then refreshes the favorite state.
		BackgroundCache.toggleFavorite(activity, activity.backgroundId);
		
		// let the task take at least 500 ms
		final long diff = start + 500 - System.currentTimeMillis();
		// An interrupt only ends the wait early, because the toggle has already been applied by
		// then.
		try {
			// Math.max keeps the sleep at zero or more when the toggle took longer than 500 ms.
			Thread.sleep(Math.max(0, diff));
		} catch (InterruptedException e) { }
		
		return null;
	}
	
	@Override
	protected final void onResult(Object result) { activity.updateFavoriteState(); }
}
