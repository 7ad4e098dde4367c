package com.melrerel.backgrounds;

import android.widget.TextView;

import com.melrerel.backgrounds.list.Background;
import com.melrerel.backgrounds.list.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README), not a test of the suite: starts the server stand-in, then the
 * app from its launcher under Robolectric, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHost {
    @Test
    public void start() {
        E04_MainActivity main = launch();
        T01_RecentActivity tab = openTab(main, main.currentTab, T01_RecentActivity.class);
        System.out.println("open tab: " + main.getResources().getResourceEntryName(main.currentTab)
                + " (" + tab.getClass().getSimpleName() + ")");
        System.out.println("count: " + ((TextView) tab.findViewById(R.id.count)).getText());
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            ListItem row = (ListItem) tab.adapter.getItem(i);
            System.out.println("row " + (i + 1) + ": " + describe(row.getFirst()) + " | " + describe(row.getSecond()));
        }
    }

    private static String describe(Background background) {
        return background == null ? "-" : background.getId() + " [" + background.getName() + "]";
    }
}
