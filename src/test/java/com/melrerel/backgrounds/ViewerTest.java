package com.melrerel.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.backgrounds.data.Preferences;
import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.commons.Installation;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends AppHost {
    E04_MainActivity main;

    /** Launches the app and taps the second thumbnail of the recent list's first row (id 111). */
    X01_BackgroundActivity openViewer() {
        main = launch();
        T01_RecentActivity recent = openTab(main, R.id.toggle_recent, T01_RecentActivity.class);
        ListView list = recent.getListView();
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.image2).performClick();
        X01_BackgroundActivity viewer = follow(main, X01_BackgroundActivity.class);
        waitFor(() -> viewer.imageView.getDrawable() != null);
        return viewer;
    }

    private static String text(X01_BackgroundActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private static void swipe(X01_BackgroundActivity viewer, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void viewerShowsPreviewInfoAndMovesThroughTheList() {
        X01_BackgroundActivity viewer = openViewer();
        assertEquals(111, viewer.backgroundId);
        assertFalse(viewer.progressDialog.isShowing());
        waitFor(() -> text(viewer, R.id.ownership).length() > 0);
        assertEquals("Omar Vale", text(viewer, R.id.ownership));
        assertTrue(text(viewer, R.id.image_info).startsWith("320 × 480, "));

        View info = viewer.findViewById(R.id.image_info);
        long t = SystemClock.uptimeMillis();
        viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals(View.GONE, info.getVisibility());

        swipe(viewer, 300, 20);
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(110, next.getIntExtra("BACKGROUND_ID", 0));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(R.anim.activity_left_enter, shadowOf(viewer).getPendingTransitionEnterAnimationResourceId());
        swipe(viewer, 20, 300);
        assertEquals(112, shadowOf(viewer).getNextStartedActivity().getIntExtra("BACKGROUND_ID", 0));

        X01_BackgroundActivity first = launchViewer(112);
        waitFor(() -> first.imageView.getDrawable() != null);
        swipe(first, 20, 300);
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(first.getString(R.string.toast_first_background), ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.back).performClick();
        assertTrue(first.isFinishing());
    }

    static X01_BackgroundActivity launchViewer(int id) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), X01_BackgroundActivity.class).putExtra("BACKGROUND_ID", id);
        return org.robolectric.Robolectric.buildActivity(X01_BackgroundActivity.class, intent).setup().get();
    }

    @Test
    public void favoriteButtonTogglesStarLabelAndFavoritesTab() {
        X01_BackgroundActivity viewer = openViewer();
        TextView button = (TextView) viewer.findViewById(R.id.favorite);
        assertEquals(viewer.getString(R.string.bt_favorite_no), button.getText().toString());

        button.performClick();
        waitFor(() -> viewer.findViewById(R.id.star).getVisibility() == View.VISIBLE);
        assertEquals(viewer.getString(R.string.bt_favorite_ok), button.getText().toString());
        assertEquals("111,-1", ids(openTab(main, R.id.toggle_favorites, T04_FavoritesActivity.class)));

        button.performClick();
        waitFor(() -> viewer.findViewById(R.id.star).getVisibility() == View.GONE);
        assertEquals(viewer.getString(R.string.bt_favorite_no), button.getText().toString());
    }

    private static final String IMAGE = "ExampleCo/Backgrounds/Image/00000111.jpg";

    /** Registers an activity that takes the given action for images, as an installed app would. */
    private static void install(String packageName, String action) {
        ComponentName component = new ComponentName(packageName, packageName + ".Target");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException(e);
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void saveDownloadsScansAndCountsTowardTheRatePrompt() throws IOException {
        X01_BackgroundActivity viewer = openViewer();
        viewer.findViewById(R.id.save).performClick();
        waitFor(() -> viewer.getString(R.string.toast_save_ok).equals(ShadowToast.getTextOfLatestToast()));

        File image = new File(Environment.getExternalStorageDirectory(), IMAGE);
        assertTrue(image.length() > 0);
        assertEquals(1, server.downloads(111));
        assertEquals(Installation.getId(viewer), server.lastSession());
        assertEquals(1, Preferences.getSaveCount(viewer));

        // a download that breaks off leaves no part of the image, so the next save fetches it again
        image.delete();
        int toasts = ShadowToast.shownToastCount();
        try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket socket = dropping.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\npart".getBytes());
                } catch (IOException e) {
                }
            }).start();
            System.setProperty("http.proxyPort", String.valueOf(dropping.getLocalPort()));
            viewer.findViewById(R.id.save).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        assertEquals(viewer.getString(R.string.toast_save_no), ShadowToast.getTextOfLatestToast());
        assertFalse(image.exists());

        X01_BackgroundActivity unknown = launchViewer(999);
        unknown.findViewById(R.id.save).performClick();
        waitFor(() -> unknown.getString(R.string.toast_save_no).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareListsImageTargetsButBluetoothAndStartsTheChosenOne() {
        install("com.example.mail", Intent.ACTION_SEND);
        install("com.android.bluetooth", Intent.ACTION_SEND);
        X01_BackgroundActivity viewer = openViewer();
        viewer.findViewById(R.id.share).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        idle();
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.mail", sent.getComponent().getPackageName());
        assertEquals("file://" + new File(Environment.getExternalStorageDirectory(), IMAGE),
                sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void contactPhotoGoesToTheContactsAppOrToasts() {
        X01_BackgroundActivity viewer = openViewer();
        viewer.findViewById(R.id.contact).performClick();
        waitFor(() -> viewer.getString(R.string.toast_contact_no).equals(ShadowToast.getTextOfLatestToast()));

        install("com.android.contacts", Intent.ACTION_ATTACH_DATA);
        viewer.findViewById(R.id.contact).performClick();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent attach = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.android.contacts", attach.getComponent().getPackageName());
        assertEquals("image/jpeg", attach.getType());
    }

    /** Taps the wallpaper button and opens the adjust screen that it asks for. */
    private static X03_AdjustActivity adjust(X01_BackgroundActivity viewer) {
        viewer.findViewById(R.id.wallpaper).performClick();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivityForResult() != null);
        return org.robolectric.Robolectric.buildActivity(X03_AdjustActivity.class,
                shadowOf(viewer).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void setWallpaperAdjustsResizesSetsAndRecordsIt() {
        X01_BackgroundActivity viewer = openViewer();
        X03_AdjustActivity cancelled = adjust(viewer);
        cancelled.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        shadowOf(viewer).receiveResult(cancelled.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(-1, Preferences.getWallpaperWidth(viewer));

        X03_AdjustActivity adjust = adjust(viewer);
        CheckBox scrollable = (CheckBox) adjust.findViewById(R.id.scrollable);
        assertTrue(((ToggleButton) adjust.findViewById(R.id.fixed)).isChecked());
        assertFalse(scrollable.isChecked() || scrollable.isEnabled());
        adjust.findViewById(R.id.entire).performClick();
        assertTrue(scrollable.isEnabled());
        assertFalse(((ToggleButton) adjust.findViewById(R.id.fixed)).isChecked());
        adjust.findViewById(R.id.standard).performClick();
        assertTrue(scrollable.isChecked() && !scrollable.isEnabled());
        assertEquals(0, adjust.cropView.getCropMode());

        adjust.findViewById(R.id.apply).performClick();
        waitFor(adjust::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        Intent size = shadowOf(adjust).getResultIntent();
        int width = size.getIntExtra("WIDTH", 0);
        Bitmap result = BitmapFactory.decodeFile(StoragePaths.getResultPath());
        assertEquals(width, result.getWidth());
        assertEquals(size.getIntExtra("HEIGHT", 0), result.getHeight());

        shadowOf(viewer).receiveResult(adjust.getIntent(), Activity.RESULT_OK, size);
        waitFor(() -> viewer.getString(R.string.toast_wallpaper_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(width, Preferences.getWallpaperWidth(viewer));
        assertEquals(111, BackgroundCache.getBackgrounds(viewer).get(0).getId());
        assertEquals(1, Preferences.getSaveCount(viewer));
    }

    @Test
    public void ratePromptShowsFromTheThirdSaveAndStoresEachAnswer() {
        X01_BackgroundActivity viewer = openViewer();
        for (int i = 1; i <= 3; i++) {
            viewer.findViewById(R.id.save).performClick();
            int saves = i;
            waitFor(() -> Preferences.getSaveCount(viewer) == Math.min(saves, 2) && ShadowToast.shownToastCount() == saves);
            assertEquals(saves == 3, viewer.getString(R.string.rate_title).equals(
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        }

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, Preferences.getSaveCount(viewer));
        assertEquals("market://details?id=com.melrerel.backgrounds", shadowOf(viewer).getNextStartedActivity().getDataString());

        int[][] answers = {{DialogInterface.BUTTON_NEUTRAL, -1}, {DialogInterface.BUTTON_NEGATIVE, 0}, {0, -1}};
        for (int[] answer : answers) {
            Preferences.setSaveCount(viewer, 2);
            X01_BackgroundActivity.showRatePrompt(viewer);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (answer[0] == 0) dialog.cancel(); else dialog.getButton(answer[0]).performClick();
            idle();
            assertEquals(answer[1], Preferences.getSaveCount(viewer));
        }
    }
}
