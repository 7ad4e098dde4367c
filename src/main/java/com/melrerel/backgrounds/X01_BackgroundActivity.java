/*
 * Full-screen viewer for one background, chosen by the BACKGROUND_ID extra. onCreate shows a
 * progress dialog and puts the preview download at the front of DownloadQueue with
 * ImageLoadHandler. It also starts an ImageInfoTask and wires the action buttons. Touches on the
 * image feed a GestureDetector backed by BackgroundGestureListener, and showBackground swaps in
 * another background. Each action button starts its own task, and a non-canceled result from
 * another activity starts a WallpaperSetTask. onDestroy recycles the shown bitmap.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.backgrounds.data.DownloadQueue;
import com.melrerel.backgrounds.data.Logger;
import com.melrerel.backgrounds.data.Preferences;
import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.commons.SwipeGestureListener;

import java.util.List;

public class X01_BackgroundActivity extends Activity implements View.OnClickListener {
    private Handler handler = new ImageLoadHandler(this);
    private SwipeGestureListener gestureListener = new BackgroundGestureListener(this);

    GestureDetector gestureDetector;
    ProgressDialog progressDialog;
    ImageView imageView;

    /**
     * volatile makes the value written in onCreate visible to any other thread that reads it.
     */
    volatile int backgroundId;

    /**
     * Returns the first resolved activity from either of the two listed contacts packages. With no
     * match it returns null, and other contacts apps are not considered.
     */
    private static ActivityInfo findContactsActivity(List<ResolveInfo> infos) {
        for (ResolveInfo resolveInfo : infos) {
            ActivityInfo info = resolveInfo.activityInfo;

            if (info.packageName.equals("com.android.contacts")
                    || info.packageName.equals("com.android.htccontacts")) {
                return info;
            }
        }

        return null;
    }

    private void setupButtons() {
        int[] buttonIds = new int[]{
                R.id.wallpaper,
                R.id.contact,
                R.id.save,
                R.id.share,
                R.id.favorite
        };

        for (int buttonId : buttonIds) {
            // This activity is the one click listener for all five buttons, and onClick dispatches
            // on the view id.
            findViewById(buttonId).setOnClickListener(this);
        }

        // Sets the star and favorite label for the current id once the buttons are wired.
        updateFavoriteState();
    }

    // Opens another background in place of this one, sliding in from the given side
    static void showBackground(X01_BackgroundActivity activity, int id, boolean fromLeft) {
        Intent intent = new Intent(activity, X01_BackgroundActivity.class);

        intent.putExtra("BACKGROUND_ID", id);
        // With CLEAR_TOP, an X01 instance already on the stack has everything above it cleared and
        // is replaced. Repeated swipes therefore do not pile up viewers.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
        // Must follow startActivity directly to apply to this transition. For example,
        // fromLeft=true uses the left enter and left exit animations.
        activity.overridePendingTransition(fromLeft ? R.anim.activity_left_enter : R.anim.activity_right_enter,
                fromLeft ? R.anim.activity_left_exit : R.anim.activity_right_exit);
    }

    final void updateFavoriteState() {
        final boolean isFavorite = BackgroundCache.isFavorite(this, backgroundId);

        // A non-favorite hides the star with GONE, and the button label switches between the ok
        // and no strings.
        findViewById(R.id.star).setVisibility(isFavorite ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.favorite)).setText(isFavorite ? R.string.bt_favorite_ok : R.string.bt_favorite_no);
    }

    final boolean startAttachIntent() {
        try {
            String path = StoragePaths.getImageFilePath(backgroundId);
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

            intent.setDataAndType(Uri.parse("file://" + path), "image/jpeg");
            intent.putExtra("mimeType", "image/jpeg");

            // MATCH_DEFAULT_ONLY keeps only activities that accept the default category.
            List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            ActivityInfo info = findContactsActivity(infos);

            if (info == null) {
                // Returns false when no listed contacts app is found. Any exception also returns
                // false, so the caller can tell that nothing was started.
                return false;
            } else {
                intent.setComponent(new ComponentName(info.packageName, info.name));
                startActivity(intent);
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Counts up to two calls, then asks the user to rate the app
    static void showRatePrompt(X01_BackgroundActivity activity) {
        int count = Preferences.getSaveCount(activity);

        // A negative stored count skips both branches, so nothing happens. Otherwise the counts go
        // 0→1 and 1→2, and at 2 the dialog shows. The method itself does not raise the count past
        // 2, so each later call shows the dialog again.
        if (count >= 0) {
            if (count < 2) {
                Preferences.setSaveCount(activity, count + 1);
            } else {
                try {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(R.string.rate_title)
                            .setMessage(R.string.rate_message);

                    builder.setPositiveButton(R.string.rate_yes, new RateYesClickListener(activity));
                    builder.setNeutralButton(R.string.rate_never, new RateNeverClickListener(activity));
                    builder.setNegativeButton(R.string.rate_later, new RateLaterClickListener(activity));
                    builder.setOnCancelListener(new RateCancelListener(activity));

                    builder.show();
                } catch (Exception e) {
                    // A failure to show the dialog is logged, not rethrown.
                    Logger.error(e, "INTENTIONAL CODE");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored completely, including the super call.
        if (resultCode != RESULT_CANCELED) {
            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            final String resultPath = StoragePaths.getResultPath();
            // The returned intent is passed to the task together with the result path from
            // StoragePaths.
            final WallpaperSetTask task = new WallpaperSetTask(this, resultPath, wallpaperManager, data);

            task.executeWithProgress(this, R.string.loading);

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallpaper:
                new AdjustLaunchTask(this).executeTask();
                break;
            case R.id.contact:
                new ContactAttachTask(this).executeTask();
                break;
            case R.id.save:
                new SaveDoneTask(this).executeTask();
                break;
            case R.id.share:
                new ShareDialogTask(this).executeTask();
                break;
            case R.id.favorite:
                // Only the favorite toggle runs with a loading progress. The other buttons use
                // executeTask.
                new FavoriteToggleTask(this).executeWithProgress(this, R.string.loading);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background);

        // A missing extra gives id 0.
        backgroundId = getIntent().getIntExtra("BACKGROUND_ID", 0);

        final View backView = findViewById(R.id.back);

        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new ViewerBackClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        gestureDetector = new GestureDetector(this, gestureListener);
        // With long press off, pressing and holding then moving still produces scroll events
        // instead of ending in a long press.
        gestureDetector.setIsLongpressEnabled(false);

        imageView = (ImageView) findViewById(R.id.image);
        imageView.setOnTouchListener(new GestureTouchListener(this));

        String previewUrl = StoragePaths.getPreviewUrl(backgroundId);
        String previewPath = StoragePaths.getPreviewPath();
        // The id, preview URL, target path, imageView and handler all go with the queued request.
        DownloadQueue.getInstance().enqueueFirst(backgroundId, previewUrl, previewPath, imageView, handler);

        String infoUrl = StoragePaths.getImageInfoUrl(backgroundId);
        new ImageInfoTask(this, infoUrl).executeTask();

        setupButtons();

        final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        ((ViewGroup)findViewById(R.id.ads)).addView(adView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        adView.loadAd(new AdRequest());
    }

    @Override
    protected void onDestroy() {
        // The cast requires the shown drawable to be a BitmapDrawable; its bitmap is recycled
        // before destruction.
        if (imageView != null && imageView.getDrawable() != null) {
            BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
            drawable.getBitmap().recycle();
        }

        super.onDestroy();
    }
}
