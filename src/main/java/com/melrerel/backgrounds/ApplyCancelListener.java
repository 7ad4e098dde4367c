/*
 * Handles the apply and cancel buttons of the adjust screen. Apply derives the output size from
 * the crop rectangle and the display size, then hands it to ResizeTask; cancel closes the screen
 * with no result.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.melrerel.backgrounds.data.Logger;

final class ApplyCancelListener implements View.OnClickListener {
	
	private X03_AdjustActivity activity;
	
	
	ApplyCancelListener(X03_AdjustActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.apply:
			final RectF cropRect = activity.cropView.getScaledCropRect();
			// entire mode without scrolling fits the crop into the display size
			final boolean keepAspect = (
					(activity.cropView.getCropMode() == 2) &&
					(! activity.scrollableBox.isChecked())
			);
			
			Point resized = null;
			final Point displaySize = activity.getDisplaySize();
			
			if (keepAspect) {
				final float displayAspect = (float) displaySize.x / displaySize.y;
				final float entireAspect = cropRect.width() / cropRect.height();
				
				// Fits the wider side: a 1080x1920 display (aspect 0.5625) and a 2000x1000 crop
				// (aspect 2) give 1080x540, which ResizeTask later centers on a 1080x1920 canvas.
				if (entireAspect >= displayAspect)
					resized = new Point(displaySize.x, Math.round
							(
									(float) displaySize.x / cropRect.width()
									* cropRect.height()
							));
				else
					resized = new Point(Math.round
							(
									(float) displaySize.y / cropRect.height()
									* cropRect.width()
							), displaySize.y);
			} else
				resized = new Point(Math.round
						(
								(float) displaySize.y / cropRect.height()
								* cropRect.width()
						), displaySize.y);
			
			Point target = resized;
			
			// With keepAspect the output is exactly the display size and the scaled crop is
			// letterboxed inside it; otherwise the output is the scaled crop itself.
			if (keepAspect) target = activity.getDisplaySize();
			
			Logger.info("## [SIZE] RESIZING: %s, RESULT: %s", resized, target);
			
			new ResizeTask(activity, cropRect, resized, keepAspect, target).executeWithProgress(activity, R.string.processing);
			break;
			
		case R.id.cancel:
			activity.setResult(Activity.RESULT_CANCELED, null);
			activity.finish();
			break;
		}
	}
}
