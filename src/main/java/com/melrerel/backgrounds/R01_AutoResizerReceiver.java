/*
 * Receiver that runs only when auto-resizing is on in Preferences. It reads the stored wallpaper
 * width and height, passes them to WallpaperManager as desired dimensions and logs them along with
 * the triggering action.
 */
package com.melrerel.backgrounds;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrerel.backgrounds.data.Logger;
import com.melrerel.backgrounds.data.Preferences;

public class R01_AutoResizerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (Preferences.isAutoResizing(context)) {
                int width = Preferences.getWallpaperWidth(context);
                int height = Preferences.getWallpaperHeight(context);

                // A stored -1 in either dimension means there is no size, so nothing is suggested.
                if (width != -1 && height != -1) {
                    WallpaperManager.getInstance(context).suggestDesiredDimensions(width, height);

                    // A null intent is logged with the action "APP".
                    Logger.info("## [AUTO_RESIZING] X: %4d, Y: %4d, A: %s ##",
                            width, height, ((intent != null) ? intent.getAction() : "APP"));
                }
            }
        } catch (Exception e) {
            // Exceptions are logged rather than propagated out of onReceive.
            Logger.error(e, "FOR SAFETY");
        }
    }
}
