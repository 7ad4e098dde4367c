package com.melrerel.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import org.robolectric.RuntimeEnvironment;

import com.melrerel.backgrounds.data.Preferences;
import com.melrerel.commons.ButtonsScrollView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {
    @Test
    public void launcherChecksVersionAndOpensRecentTab() {
        Preferences.setKeywords(RuntimeEnvironment.getApplication(), "sea ");

        E04_MainActivity main = launch();

        assertEquals("1.0", server.lastClientVersion());
        assertEquals("sea ", server.lastKeywords());
        assertEquals("", Preferences.getKeywords(main));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ExampleCo/Backgrounds/Thumbnail/.nomedia").exists());
        assertTrue(main.findViewById(R.id.scroll_view) instanceof ButtonsScrollView);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ads)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.update).getVisibility());
        assertEquals(R.id.toggle_recent, main.currentTab);
        assertTrue(((ToggleButton) main.findViewById(R.id.toggle_recent)).isChecked());
        assertFalse(((ToggleButton) main.findViewById(R.id.toggle_settings)).isChecked());
        assertTrue(current(main) instanceof T01_RecentActivity);
        ViewGroup contents = (ViewGroup) main.findViewById(R.id.contents);
        assertEquals(current(main).getWindow().getDecorView(), contents.getChildAt(0));
    }

    @Test
    public void updateNoticeOpensMarketOrHides() {
        server.setVersion("2.0");
        E04_MainActivity main = launch();
        View update = main.findViewById(R.id.update);
        assertEquals(View.VISIBLE, update.getVisibility());

        // no: the button is hidden
        update.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.INVISIBLE, update.getVisibility());

        // yes with no market app: a toast, and the app stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        update.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(main.getString(R.string.toast_no_market), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // yes with a market app: the market intent, and the app closes
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        update.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.melrerel.backgrounds", market.getDataString());
        assertTrue(main.isFinishing());
    }
}
