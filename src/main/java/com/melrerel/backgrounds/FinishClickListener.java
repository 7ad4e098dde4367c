/*
 * Closes the main activity when a dialog button wired to this listener is pressed.
 */
package com.melrerel.backgrounds;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	
	private E04_MainActivity activity;
	
	
	FinishClickListener(E04_MainActivity activity) { this.activity = activity; }
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) { activity.finish(); }
}
