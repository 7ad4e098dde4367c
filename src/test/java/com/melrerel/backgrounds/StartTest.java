package com.melrerel.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {
    @Test
    public void launcherReachesMainScreenWithRecentTab() {
        E04_MainActivity main = launch();

        assertEquals(R.id.toggle_recent, main.currentTab);
        assertTrue(((ToggleButton) main.findViewById(R.id.toggle_recent)).isChecked());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof T01_RecentActivity);
        ViewGroup contents = (ViewGroup) main.findViewById(R.id.contents);
        assertEquals(1, contents.getChildCount());
        assertEquals(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(), contents.getChildAt(0));
    }
}
