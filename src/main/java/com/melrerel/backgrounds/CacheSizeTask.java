/*
 * Measures the thumbnail cache off the UI thread, then shows its size in an information dialog on
 * the activity held by the preference listener.
 */
package com.melrerel.backgrounds;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.commons.BackgroundTask;

import java.text.DecimalFormat;

final class CacheSizeTask extends BackgroundTask {

    private CheckCachePreferenceClickListener mHolder;

    CacheSizeTask(CheckCachePreferenceClickListener holder) { mHolder = holder; }

    @Override
    protected final Object runInBackground() {

        return StoragePaths.getThumbnailCacheSize();
    }

    @Override
    protected final void onResult(Object result) {

        final DialogInterface.OnClickListener clickListener = new DialogDismissListener(this);

        // Any exception while building or showing the dialog is dropped, so no dialog appears.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mHolder.activity);
            builder.setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.check_cache_title);

            // Groups digits with the default locale's separators and appends " byte", so 1234567
            // becomes " 1,234,567 byte".
            final DecimalFormat format = new DecimalFormat(" ###,###,### byte");
            final String message = mHolder.activity.getString(R.string.check_cache_message) +
                    format.format(result);
            builder.setMessage(message);

            builder.setPositiveButton(android.R.string.ok, clickListener);
            builder.show();
        } catch (Exception e) { }
    }
}
