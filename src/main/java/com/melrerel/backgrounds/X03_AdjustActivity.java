/*
 * Lets the user crop a saved image. It reads the source and result paths from the intent, shows
 * the image in a CropImageView and picks a default crop mode from the image's shape.
 * AspectToggleListener handles the toggles; ApplyCancelListener handles apply and cancel and runs
 * ResizeTask.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;

import com.melrerel.commons.CropImageView;

import com.melrerel.backgrounds.data.Logger;

public class X03_AdjustActivity extends Activity {
	
	
	/**
	 * Raw display width and height in pixels, which ApplyCancelListener uses to size the output.
	 */
	final Point getDisplaySize() {
		final Display display = getWindowManager().getDefaultDisplay();
		return new Point(display.getWidth(), display.getHeight());
	}
	
	
	/**
	 * Package-visible so AspectToggleListener can uncheck each toggle before checking the clicked
	 * one.
	 */
	static final int[] toggleIds = {
		R.id.standard,
		R.id.fixed,
		R.id.entire,
	};
	
	private static int[] buttonIds = {
		R.id.apply,
		R.id.cancel,
	};
	
	
	private View.OnClickListener toggleClickListener = new AspectToggleListener(this);
	private View.OnClickListener actionClickListener = new ApplyCancelListener(this);
	
	
	String sourcePath;
	String resultPath;
	CropImageView cropView;
	CheckBox scrollableBox;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adjust);
		
		sourcePath = getIntent().getExtras().getString("IMAGE_PATH");
		resultPath = getIntent().getExtras().getString("RESULT_IMAGE_PATH");
		// Without both paths there is nothing to crop or write, so the screen closes at once.
		if ((sourcePath == null) || (resultPath == null)) { finish(); return; }
		
		cropView = (CropImageView) findViewById(R.id.cropview);
		try {
			final Drawable drawable = BitmapDrawable.createFromPath(sourcePath);
			cropView.setImageDrawable(drawable);
		} catch (Exception e) { Logger.error(e, "INTENTIONAL CODE"); }
		
		scrollableBox = (CheckBox) findViewById(R.id.scrollable);
		
		for (final int id : toggleIds)
			findViewById(id).setOnClickListener(toggleClickListener);
		for (final int id : buttonIds)
			findViewById(id).setOnClickListener(actionClickListener);
		
		try {
			// If the drawable is missing or is not a BitmapDrawable, the exception is logged and
			// no toggle is checked.
			final BitmapDrawable drawable = (BitmapDrawable) cropView.getDrawable();
			final float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
			// Images with a ratio over 1.2 start in standard mode, others in fixed: 1920x1080
			// gives 1.78 and standard, while 1080x1920 gives 0.56 and fixed. performClick runs
			// AspectToggleListener, which also sets the scrollable box.
			if (ratio > 1.2) { findViewById(R.id.standard).performClick(); return; }
			
			findViewById(R.id.fixed).performClick();
		} catch (Exception e) { Logger.error(e, "FOR SAFETY"); }
	}
	
	@Override
	protected void onDestroy() {
		if ((cropView != null) && (cropView.getDrawable() != null)) {
			final BitmapDrawable drawable = (BitmapDrawable) cropView.getDrawable();
			// Recycles the shown bitmap so its memory is freed when the screen goes away.
			drawable.getBitmap().recycle();
		}
		
		super.onDestroy();
	}
}
