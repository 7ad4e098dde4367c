/*
 * When the dialog it is set on is cancelled, stores the save count through Preferences, using the
 * viewer activity as the context.
 */
package com.melrerel.backgrounds;

import android.content.DialogInterface;

import com.melrerel.backgrounds.data.Preferences;

final class RateCancelListener implements DialogInterface.OnCancelListener {

    private X01_BackgroundActivity mActivity;

    RateCancelListener(X01_BackgroundActivity activity) { mActivity = activity; }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling stores -1, the same value that rating and dismissing store.
        Preferences.setSaveCount(mActivity, -1);
    }
}
