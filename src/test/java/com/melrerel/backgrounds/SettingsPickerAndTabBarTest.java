/*
 * Robolectric tests for the image picker flow, the settings tab and its items, the wallpaper size
 * hint given at boot, the survey popup, the quit prompt and the scrolling tab bar. Each test uses
 * AppHost to launch the app and follow the intents it starts, then drives views directly. It
 * asserts on the results, dialogs, toasts, preferences and files the app produces.
 * ShadowWallpaperHints is installed only for the boot test, so that WallpaperManager keeps the
 * sizes it is given.
 */
package com.melrerel.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrerel.backgrounds.data.Preferences;
import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.commons.HttpHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsPickerAndTabBarTest extends AppHost {
    @Test
    public void pickerReturnsTheTappedImageOrCancels() {
        // left with nothing chosen: cancelled
        E02_PickerActivity none = Robolectric.buildActivity(E02_PickerActivity.class,
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).setup().get();
        // The picker first starts another activity; answering it with RESULT_CANCELED and no data
        // makes the picker finish cancelled too.
        shadowOf(none).receiveResult(shadowOf(none).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());

        E02_PickerActivity picker = Robolectric.buildActivity(E02_PickerActivity.class,
                new Intent(Intent.ACTION_PICK).setType("image/*")).setup().get();
        // peek leaves the intent queued for follow, and keeps it so it can be answered later.
        Intent splashIntent = shadowOf(picker).peekNextStartedActivity();
        // The picker passes its own action on to the splash as the ACTION extra.
        assertEquals(Intent.ACTION_PICK, splashIntent.getStringExtra("ACTION"));
        E03_SplashActivity splash = follow(picker, E03_SplashActivity.class);
        waitFor(splash::isFinishing);
        E04_MainActivity main = follow(splash, E04_MainActivity.class);
        T01_RecentActivity recent = openTab(main, R.id.toggle_recent, T01_RecentActivity.class);
        ListView list = recent.getListView();
        waitFor(() -> list.getChildCount() > 0);

        // In picker mode, tapping a thumbnail selects it and finishes the tab's activity; row 0's
        // second image is 111.
        list.getChildAt(0).findViewById(R.id.image2).performClick();
        // host's part: Robolectric's finish() stops at the child; Activity.finish() calls the parent's finishFromChild
        assertTrue(recent.isFinishing());
        main.finishFromChild(recent);
        assertTrue(main.isFinishing());

        // The picker answers RESULT_OK despite the splash's cancel, because an image was already
        // chosen.
        shadowOf(picker).receiveResult(splashIntent, Activity.RESULT_CANCELED, null);
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen id 111 is zero-padded to eight digits for the saved file's name under
        // external storage.
        File image = new File(Environment.getExternalStorageDirectory(), "ExampleCo/Backgrounds/Image/00000111.jpg");
        // The result intent points at the saved file through a file URI.
        assertEquals("file://" + image, shadowOf(picker).getResultIntent().getDataString());
        assertTrue(image.length() > 0);
    }

    /** Opens the settings tab; its preference list binds after an idle. */
    private static ListView settingsList(E04_MainActivity main) {
        main.findViewById(R.id.toggle_settings).performClick();
        idle();
        return ((T06_SettingsActivity) current(main)).getListView();
    }

    @Test
    public void settingsClearAndMeasureTheCacheAndStoreAutoResizing() throws Exception {
        E04_MainActivity main = launch();
        ListView rows = openTab(main, R.id.toggle_recent, T01_RecentActivity.class).getListView();
        // the thumbnails on screen are all in, so nothing more is written to the cache
        waitFor(() -> rows.getChildCount() > 0 && IntStream.range(0, rows.getChildCount()).allMatch(i ->
                ((ImageView) rows.getChildAt(i).findViewById(R.id.image1)).getDrawable() != null));
        // 112 is in the first row, so its thumbnail exists once those images show.
        File thumbnail = new File(StoragePaths.getThumbnailPath(112));
        assertTrue(thumbnail.exists());
        ListView list = settingsList(main);

        // Position 0 clears the cache. The latest dialog is then the progress dialog, which closes
        // when the task ends.
        list.performItemClick(null, 0, 0);
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the progress dialog
        assertFalse(thumbnail.exists());
        // A 1234-byte file is then the cache's only content, so the measured size is known
        // exactly.
        Files.write(new File(StoragePaths.getThumbnailPath(100)).toPath(), new byte[1234]);

        // Position 1 measures the cache, and its progress dialog is captured before the result
        // dialog replaces it as the latest.
        list.performItemClick(null, 1, 1);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !progress.isShowing());
        // The size is shown with a grouping separator, so 1234 reads as 1,234.
        assertEquals("Thumbnail cache: 1,234 byte", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertTrue(Preferences.isAutoResizing(main));
        // Position 2 toggles auto resizing, which starts out on.
        list.performItemClick(null, 2, 2);
        assertFalse(Preferences.isAutoResizing(main));
    }

    /** The system's wallpaper service keeps the size hints WallpaperManager passes on; Robolectric's drops them. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperHints extends ShadowWallpaperManager {
        /**
         * Both stay 0 until suggestDesiredDimensions runs, so 0 means no hint was given.
         */
        private int width, height;

        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Implementation
        protected int getDesiredMinimumWidth() {
            return width;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return height;
        }
    }

    @Test
    @Config(shadows = ShadowWallpaperHints.class)
    public void bootSuggestsTheStoredWallpaperSizeWhenAutoResizing() {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Broadcasts are delivered when the main looper runs, hence idle before checking. With no
        // stored size, the width stays 0.
        app.sendBroadcast(boot);
        idle();
        assertEquals(0, wallpaper.getDesiredMinimumWidth());

        Preferences.setWallpaperWidth(app, 640);
        Preferences.setWallpaperHeight(app, 480);
        app.sendBroadcast(boot);
        idle();
        // A stored 640 by 480 is suggested on the next boot.
        assertEquals(640, wallpaper.getDesiredMinimumWidth());
        assertEquals(480, wallpaper.getDesiredMinimumHeight());

        // With auto_resizing off, the boot skips the hint, so the width stays 640 although 800 is
        // stored.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_resizing", false).commit();
        Preferences.setWallpaperWidth(app, 800);
        app.sendBroadcast(boot);
        idle();
        assertEquals(640, wallpaper.getDesiredMinimumWidth());
    }

    @Test
    public void settingsOpenTheAboutPage() {
        E04_MainActivity main = launch();
        // Position 4 starts the about page as a separate activity rather than inside the tab.
        settingsList(main).performItemClick(null, 4, 4);
        X02_AboutOGQActivity about = follow(main, X02_AboutOGQActivity.class);
        // Robolectric's WebView shadow records the last URL loaded.
        assertEquals("http://app.example/about/", shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl());

        // The page's own back button finishes it.
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    /** Waits for the survey popup, a new one after the given one. */
    private static PopupWindow shownPopup(PopupWindow previous) {
        // A popup counts as new only if it is showing and is not the previous object; a null
        // previous accepts any popup.
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup != previous && popup.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Leaves the settings tab and comes back, which resumes the survey. */
    private static PopupWindow reopen(E04_MainActivity main, PopupWindow previous) {
        main.findViewById(R.id.toggle_recent).performClick();
        main.findViewById(R.id.toggle_settings).performClick();
        return shownPopup(previous);
    }

    @Test
    public void surveyInTheSettingsTabCountsAVote() throws Exception {
        // One shuffle vote is posted straight to the server before launch, so the survey shows a
        // count of 1 for shuffle.
        HttpHelper.post("http://api.example/feature_request/", Map.of("id", "shuffle"));
        E04_MainActivity main = launch();
        // Position 3 opens the survey screen inside the settings tab.
        settingsList(main).performItemClick(null, 3, 3);
        T07_UnsupportedActivity survey = (T07_UnsupportedActivity) current(main);
        PopupWindow popup = shownPopup(null);
        View view = popup.getContentView();
        assertEquals("Shuffle (1)", ((TextView) view.findViewById(R.id.shuffle)).getText().toString());
        assertEquals("Widgets (0)", ((TextView) view.findViewById(R.id.widgets)).getText().toString());
        // Vote starts disabled and is enabled once an option is chosen.
        assertFalse(view.findViewById(R.id.vote).isEnabled());

        view.findViewById(R.id.search).performClick();
        assertTrue(view.findViewById(R.id.vote).isEnabled());
        view.findViewById(R.id.vote).performClick();
        // A vote closes the popup, records the search vote on the server and shows the result
        // toast.
        waitFor(() -> !popup.isShowing());
        assertEquals(1, server.votes("search"));
        assertEquals(survey.getString(R.string.survey_result), ShadowToast.getTextOfLatestToast());

        // Coming back to the tab builds a new popup, which now shows the recorded vote.
        PopupWindow again = reopen(main, popup);
        assertEquals("Search (1)", ((TextView) again.getContentView().findViewById(R.id.search)).getText().toString());
        // Cancel closes the popup without voting.
        again.getContentView().findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());

        // back closes the popup, then leaves the survey for the settings list
        PopupWindow last = reopen(main, again);
        // The first back only closes the popup and leaves the survey screen current.
        survey.onBackPressed();
        assertFalse(last.isShowing());
        assertEquals(survey, current(main));
        survey.onBackPressed();
        assertTrue(current(main) instanceof T06_SettingsActivity);
    }

    @Test
    public void backOnATabsFirstScreenAsksBeforeQuitting() {
        E04_MainActivity main = launch();
        // Back on a tab's first screen opens a confirmation dialog instead of finishing.
        current(main).onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.quit_message), shadowOf(quit).getMessage().toString());
        // Confirming finishes the main screen once the looper has run.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    /** Runs the clock on; Robolectric draws no frames, so this steps the bar's smooth scroll as a frame's draw would. */
    private static void frames(View bar, long millis) {
        // Steps in 20 ms frames: each idleFor runs callbacks that became due, and computeScroll
        // moves the scroll on by one frame.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            bar.computeScroll();
        }
    }

    @Test
    public void menuScrollsTheTabBarWhichReturnsToTheSelectedTabsSide() {
        E04_MainActivity main = launch();
        View bar = main.findViewById(R.id.scroll_view);
        // end is the largest scrollX, the content's width minus the visible width.
        int end = ((ViewGroup) bar).getChildAt(0).getWidth() - bar.getWidth();
        assertTrue(end > 0);

        // Preparing the options menu scrolls the bar to its far end, since the recent tab sits on
        // the left.
        main.onPrepareOptionsMenu(new RoboMenu());
        frames(bar, 4500);
        // The checks bracket the return: the bar is still at the end 4.5 s in and back at 0 by 5.5
        // s.
        assertEquals(end, bar.getScrollX());
        frames(bar, 1000);
        assertEquals(0, bar.getScrollX());

        // a touch on the bar holds the return until the finger is lifted
        main.onPrepareOptionsMenu(new RoboMenu());
        frames(bar, 500);
        // A held touch keeps the bar at the end well past the usual return.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        frames(bar, 6000);
        assertEquals(end, bar.getScrollX());
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // The return timer restarts at the lift, so the same 4.5 s and 5.5 s checks apply from
        // there.
        frames(bar, 4500);
        assertEquals(end, bar.getScrollX());
        frames(bar, 1000);
        assertEquals(0, bar.getScrollX());

        // settings is at the right end: a second press goes left, and only its return runs
        main.findViewById(R.id.toggle_settings).performClick();
        // With settings selected, the bar's resting side is the right end.
        main.onPrepareOptionsMenu(new RoboMenu());
        frames(bar, 500);
        // Pressed again 500 ms after the first press; the checks run from this second press.
        main.onPrepareOptionsMenu(new RoboMenu());
        frames(bar, 4700);
        assertEquals(0, bar.getScrollX());
        frames(bar, 1000);
        // One second after reaching 0, the bar is back at the settings tab's end.
        assertEquals(end, bar.getScrollX());
    }
}
