/*
 * Base class for the Robolectric tests. Before each test it starts StubServer and resets app-wide
 * static state, and after each test it stops the server. Its static helpers drive the app as the
 * system would: launch follows the intent chain from the launcher activity to the main tab screen,
 * and openTab and current find the activity shown inside a tab. waitFor and idle run the main
 * looper while worker threads post back, and ids renders a list adapter as one compact string for
 * assertions.
 */
package com.melrerel.backgrounds;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.backgrounds.data.DownloadQueue;
import com.melrerel.backgrounds.list.Background;
import com.melrerel.backgrounds.list.ItemType;
import com.melrerel.backgrounds.list.ListItem;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Does the host's part for the tests: runs the server stand-in and hands on the intents the app starts. */
public abstract class AppHost {
    /**
     * Replaced for every test; subclasses ask it about what it received, such as votes and
     * keywords.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Started first, so the app never reaches a server left from another test.
        server = StubServer.start();
        // each test has its own storage: the app's static cache must open that test's databases
        ReflectionHelpers.setStaticField(BackgroundCache.class, "initialized", false);
        // and the download queue, which lives as long as the JVM, drops what an earlier test left
        // queued (each test's application stops its workers at onTerminate and starts new ones)
        ((List<?>) ReflectionHelpers.getField(DownloadQueue.getInstance(), "tasks")).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's worker threads post back to it. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds. The condition is checked only after one looper step, so
        // queued main-thread work runs at least once even when the condition already holds.
        long end = System.currentTimeMillis() + 15000;
        do {
            if (System.currentTimeMillis() > end) fail("timed out");
            // idleFor moves the paused main looper's clock 20 ms on and runs what became due. The
            // real sleep gives the app's worker threads wall time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (!condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // on screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Launcher → E01 → E03 splash → E04 main screen, with the given E01 intent. */
    public static E04_MainActivity launch(Intent intent) {
        Activity first = Robolectric.buildActivity(E01_NormalActivity.class, intent).setup().get();
        E03_SplashActivity splash = follow(first, E03_SplashActivity.class);
        // The splash is followed only once it is finishing, by which point it has started the main
        // screen.
        waitFor(splash::isFinishing);
        return follow(splash, E04_MainActivity.class);
    }

    /** The activity whose view the current tab shows (the view's tag is its key). */
    public static Activity current(E04_MainActivity main) {
        // Assumes the current tab's view is the first child of the contents container.
        View shown = ((ViewGroup) main.findViewById(R.id.contents)).getChildAt(0);
        return main.getLocalActivityManager().getActivity((String) shown.getTag());
    }

    /** Taps a tab and waits until its list has loaded (the tab's progress bar is hidden again). */
    public static <T extends T00_BaseActivity> T openTab(E04_MainActivity main, int toggleId, Class<T> type) {
        main.findViewById(toggleId).performClick();
        T tab = type.cast(current(main));
        // A hidden progress bar alone is not enough: the adapter must also hold a row, so a tab
        // whose list stays empty ends in the timeout.
        waitFor(() -> main.findViewById(R.id.progress).getVisibility() != View.VISIBLE && tab.adapter.getCount() > 0);
        return tab;
    }

    /** The background ids that a list shows, row by row, -1 for an empty half; headers as "|". */
    public static String ids(T00_BaseActivity tab) {
        List<String> out = new ArrayList<>();
        // Each row holds two backgrounds; a row with 112 and an empty second half renders as
        // 112,-1, and a VIEW-type row renders as |.
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            ListItem item = (ListItem) tab.adapter.getItem(i);
            out.add(item.getType() == ItemType.VIEW ? "|" : id(item.getFirst()) + "," + id(item.getSecond()));
        }
        return String.join(" ", out);
    }

    private static int id(Background background) {
        // Null means that half of the row is empty.
        return background == null ? -1 : background.getId();
    }

    public static E04_MainActivity launch() {
        // A plain launcher intent, as a tap on the app's icon sends.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }
}
