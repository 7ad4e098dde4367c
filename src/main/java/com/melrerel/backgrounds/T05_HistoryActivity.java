/*
 * History tab that lists BackgroundCache.getBackgrounds in a DateAdapter. On resume it reloads
 * only while the cache's dirty flag is set.
 */
package com.melrerel.backgrounds;

import android.os.Bundle;

import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.backgrounds.list.BaseListAdapter;
import com.melrerel.backgrounds.list.DateAdapter;

import java.util.List;

public class T05_HistoryActivity extends T01_RecentActivity {
    @Override
    protected final void onItemsLoaded(List items) {
        // The loaded list is not passed on: the ordered backgrounds in BackgroundCache are set to
        // null each time this tab resumes.
        super.onItemsLoaded(null);
    }

    @Override
    protected final BaseListAdapter createAdapter() {
        return new DateAdapter(this);
    }

    @Override
    protected final void refreshIfStale() {
        if (BackgroundCache.isDirty()) {
            // The flag is cleared before loadData starts the load.
            BackgroundCache.setDirty(false);
            loadData();
        }
    }

    @Override
    protected final List fetchItems() {
        return BackgroundCache.getBackgrounds(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);

        // Marking the cache dirty here makes the first onResume load the list.
        BackgroundCache.setDirty(true);
    }
}
