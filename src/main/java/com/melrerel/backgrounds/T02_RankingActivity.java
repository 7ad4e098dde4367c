/*
 * Ranking tab that reuses the recent-tab loading with its own URL, a RANKING cache key, a
 * 30-minute cache and a CountAdapter.
 */
package com.melrerel.backgrounds;

import android.os.Bundle;

import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.backgrounds.list.BaseListAdapter;
import com.melrerel.backgrounds.list.CountAdapter;

public class T02_RankingActivity extends T01_RecentActivity {
    @Override
    protected final String getRequestUrl() {
        return StoragePaths.getRankingUrl();
    }

    @Override
    protected final String getCacheKey() {
        return "RANKING";
    }

    @Override
    protected final long getCacheDuration() {
        // 30 × 60 × 1000 = 1,800,000 ms.
        return 30 * 60 * 1000;
    }

    @Override
    protected final BaseListAdapter createAdapter() {
        return new CountAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run initContent with the recent layout and attached its
        // search listeners. This call then replaces the content view with the ranking layout.
        setContentView(R.layout.ranking);
    }
}
