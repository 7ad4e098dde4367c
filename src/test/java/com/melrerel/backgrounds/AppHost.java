package com.melrerel.backgrounds;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Does the host's part for the tests: runs the server stand-in and hands on the intents the app starts. */
public abstract class AppHost {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's worker threads post back to it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Launcher → E01 → E03 splash → E04 main screen, with the given E01 intent. */
    public static E04_MainActivity launch(Intent intent) {
        Activity first = Robolectric.buildActivity(E01_NormalActivity.class, intent).setup().get();
        E03_SplashActivity splash = follow(first, E03_SplashActivity.class);
        waitFor(splash::isFinishing);
        return follow(splash, E04_MainActivity.class);
    }

    public static E04_MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }
}
