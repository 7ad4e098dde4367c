/*
 * Produces the final adjusted image. It decodes the source file, cuts out the crop rectangle and
 * scales it to cropSize, then optionally centers it on a black canvas of targetSize. It writes the
 * result as a PNG to the result path and returns the size to whoever started the adjust screen.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.widget.Toast;

import com.melrerel.commons.BackgroundTask;

import java.io.FileOutputStream;

final class ResizeTask extends BackgroundTask {
	
	private X03_AdjustActivity activity;
	private final RectF cropRect;
	private final Point cropSize;
	private final boolean keepAspect;
	private final Point targetSize;
	
	
	ResizeTask(X03_AdjustActivity activity, RectF cropRect, Point cropSize,
			  final boolean keepAspect, Point targetSize) {
		this.activity = activity;
		this.cropRect = cropRect; this.cropSize = cropSize;
		this.keepAspect = keepAspect;
		this.targetSize = targetSize;
	}
	
	
	@Override
	protected final Object runInBackground() {
		
		Bitmap source = null;
		Bitmap cropped = null;
		Bitmap target = null;
		Canvas canvas = null;
		
		Boolean result = null;
		
		try {
			source = BitmapFactory.decodeFile(activity.sourcePath);
			// A null decode, or a rectangle outside the bitmap, throws here and lands in the
			// catch, which leaves the result null.
			target = Bitmap.createBitmap(source,
					Math.round(cropRect.left),
					Math.round(cropRect.top),
					Math.round(cropRect.width()),
					Math.round(cropRect.height()));
			
			// createBitmap can return the same instance when nothing changes, so the source is
			// recycled only when a new bitmap was made.
			if (target != source) source.recycle();
			source = target;
			
			cropped = Bitmap.createScaledBitmap
					(
							source,
							cropSize.x, cropSize.y,
							true
					);
			
			if (cropped != source) source.recycle();
			source = cropped;
			
			if (keepAspect) {
				// center the scaled crop on a black canvas of the target size
				target = Bitmap.createBitmap(targetSize.x, targetSize.y, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(target);
				canvas.drawColor(Color.BLACK);
				// Integer division centers the image: a 1080x540 crop on a 1080x1920 canvas lands
				// at (0, 690).
				canvas.drawBitmap(source,
						(targetSize.x - cropSize.x) / 2,
						(targetSize.y - cropSize.y) / 2,
						new Paint());
				
				if (target != source) source.recycle();
				source = target;
			}
			
			final FileOutputStream writer = new FileOutputStream(activity.resultPath);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			source.compress(Bitmap.CompressFormat.PNG, 100, writer);
			writer.close();
			source.recycle();
			
			// The result is true on success and null on any failure; onResult checks for null.
			result = true;
		} catch (Exception e) { }
		
		return result;
	}
	
	@Override
	protected final void onResult(Object result) {
		
		if (result == null)
			Toast.makeText(activity, R.string.toast_adjust_no, Toast.LENGTH_LONG).show();
		else {
			final Intent intent = new Intent();
			// The caller gets the final width and height, which equal the display size in the
			// letterboxed case.
			intent.putExtra("WIDTH", targetSize.x);
			intent.putExtra("HEIGHT", targetSize.y);
			
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
