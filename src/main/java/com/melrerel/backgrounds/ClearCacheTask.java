/*
 * Deletes the thumbnail cache on a background thread; nothing is reported when it finishes,
 * because onResult does nothing.
 */
package com.melrerel.backgrounds;

import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.commons.BackgroundTask;

final class ClearCacheTask extends BackgroundTask {
	
	private ClearCachePreferenceClickListener owner;
	
	
	ClearCacheTask(ClearCachePreferenceClickListener owner) { this.owner = owner; }
	
	
	@Override
	protected final Object runInBackground() { StoragePaths.clearThumbnails(); return null; }
	
	@Override
	protected final void onResult(Object result) { }
}
