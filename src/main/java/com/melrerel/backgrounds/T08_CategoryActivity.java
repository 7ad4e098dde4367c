/*
 * Single-category list, opened with a CATEGORY_ID extra and an optional CATEGORY_NAME_RES extra.
 * It loads that category's URL under a per-category cache key, so id 7 gives "CATEGORY_7", and
 * keeps it for 12 hours.
 */
package com.melrerel.backgrounds;

import android.os.Bundle;
import android.widget.TextView;

import com.melrerel.backgrounds.data.StoragePaths;

public class T08_CategoryActivity extends T01_RecentActivity {
    @Override
    protected final String getRequestUrl() {
        // A missing CATEGORY_ID defaults to 1 here and in getCacheKey, so the URL and cache key
        // stay matched.
        return StoragePaths.getCategoryUrl(getIntent().getIntExtra("CATEGORY_ID", 1));
    }

    @Override
    protected final String getCacheKey() {
        return String.format("CATEGORY_%d", getIntent().getIntExtra("CATEGORY_ID", 1));
    }

    @Override
    protected final long getCacheDuration() {
        // 12 × 60 × 60 × 1000 = 43,200,000 ms.
        return 12 * 60 * 60 * 1000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);

        int nameResId = getIntent().getIntExtra("CATEGORY_NAME_RES", -1);

        // -1 means no name resource was given, so the label keeps the text from the layout.
        if (nameResId != -1) {
            ((TextView) findViewById(R.id.category_name)).setText(nameResId);
        }
    }
}
