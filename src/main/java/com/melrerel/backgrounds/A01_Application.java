/*
 * Keeps one process-wide selected index shared by the picker and list activities, and ties the
 * DownloadQueue workers to the process: they start in onCreate and stop in onTerminate.
 */
package com.melrerel.backgrounds;

import android.app.Application;

import com.melrerel.backgrounds.data.DownloadQueue;

public class A01_Application extends Application {
    /**
     * -1 means no selection. E02_PickerActivity treats -1 as cancel, and T00_BaseActivity resets
     * it to -1 on back.
     */
    private int selectedIndex = -1;

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadQueue.getInstance().startWorkers();
    }

    @Override
    public void onTerminate() {
        DownloadQueue.getInstance().stopWorkers();
        super.onTerminate();
    }
}
