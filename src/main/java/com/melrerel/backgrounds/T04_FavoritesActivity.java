/*
 * Favorites tab that lists BackgroundCache.getFavorites instead of network data. On resume it
 * reloads only while the favorites-changed flag is set, and it clears the flag before loading.
 */
package com.melrerel.backgrounds;

import android.os.Bundle;

import com.melrerel.backgrounds.data.BackgroundCache;

import java.util.List;

public class T04_FavoritesActivity extends T01_RecentActivity {
    @Override
    protected final void refreshIfStale() {
        if (BackgroundCache.isFavoritesChanged()) {
            BackgroundCache.setFavoritesChanged(false);
            loadData();
        }
    }

    @Override
    protected final List fetchItems() {
        return BackgroundCache.getFavorites(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites);

        // Setting the flag here makes the first onResume load the list.
        BackgroundCache.setFavoritesChanged(true);
    }
}
