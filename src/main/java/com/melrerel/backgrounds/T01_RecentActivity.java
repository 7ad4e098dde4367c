/*
 * Recent-backgrounds tab, and the base for the ranking, favorites, history and category tabs.
 * Those subclasses override the URL, cache key, cache duration, adapter, fetchItems or the refresh
 * rule. On resume, refreshIfStale may call loadData. loadData recycles visible row bitmaps, clears
 * the adapter and starts a thread running RecentLoader. fetchItems gets JSON through CachedRequest
 * and parses it into Background items. Results come back as COUNT and ADD_ITEM messages to
 * handleMessage. The search box carries touch, editor, text-change and focus listeners, and
 * saveSearchKeyword keeps a space-separated keyword history in Preferences.
 */
package com.melrerel.backgrounds;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.backgrounds.data.Logger;
import com.melrerel.backgrounds.data.Preferences;
import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.backgrounds.list.Background;
import com.melrerel.backgrounds.list.BaseListAdapter;
import com.melrerel.backgrounds.list.ListItem;
import com.melrerel.commons.CachedRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T01_RecentActivity extends T00_BaseActivity {
    private Runnable dataRunnable = new RecentLoader(this);
    /**
     * In this class only the first refreshIfStale call loads, so later resumes keep the current
     * list.
     */
    private boolean dataRequested = false;
    /**
     * Package-visible list. onResume passes whatever it holds at that moment to onItemsLoaded.
     */
    List items;

    private static List parseItems(JSONArray entries) {
        List result = new ArrayList();

        try {
            int length = entries.length();

            for (int i = 0; i < length; ++i) {
                JSONObject json = entries.getJSONObject(i);
                // Missing fields fall back to defaults, so {"id":5,"tags":"sky"} becomes
                // Background(5, "sky", 0, 0L, 0L).
                int id = json.optInt("id", -1);
                String tags = json.optString("tags", "");
                int count = json.optInt("count", 0);

                result.add(new Background(id, tags, count, 0L, 0L));
            }
        } catch (Exception e) {
            // A malformed entry ends the loop there, and the items parsed before it are still
            // returned.
            Logger.error(e, "FOR SAFETY");
        }

        return result;
    }

    private static void recycleImage(View parentView, int resId) {
        // If the view is missing or its drawable is not a BitmapDrawable, the exception is
        // swallowed and that image is simply skipped.
        try {
            ImageView imageView = (ImageView) parentView.findViewById(resId);
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();

            bitmap.recycle();
        } catch (Exception e) {
        }
    }

    // Stores the search text (without whitespace, lower-cased) at the front of the search history
    static void saveSearchKeyword(T01_RecentActivity activity) {
        EditText editText = (EditText) activity.findViewById(R.id.search);
        String keyword = editText.getText().toString().replaceAll("\\s+", "").toLowerCase() + " ";
        String history = Preferences.getKeywords(activity);

        // The leading spaces make this a whole-word test. For example, "Blue Sky" becomes "bluesky
        // ". Against history "sea ", " sea " does not contain " bluesky ", so the history becomes
        // "bluesky sea ". Saving "sky" afterwards still counts as new.
        if (!(" " + history).contains(" " + keyword)) {
            Preferences.setKeywords(activity, keyword + history);
        }
    }

    private void recycleImages() {
        // Only the child rows currently attached to the ListView are visited.
        for (int i = 0; i < getListView().getChildCount(); ++i) {
            View child = getListView().getChildAt(i);

            recycleImage(child, R.id.image1);
            recycleImage(child, R.id.image2);
        }
    }

    protected String getRequestUrl() {
        return StoragePaths.getRecentUrl();
    }

    @Override
    protected final void handleMessage(Message message) {
        // Only COUNT and ADD_ITEM are handled here; other states are ignored.
        if (message.what == LoadState.COUNT.ordinal()) {
            ((TextView) findViewById(R.id.count)).setText(String.format("%d", (Integer) message.obj));
        } else if (message.what == LoadState.ADD_ITEM.ordinal()) {
            adapter.add((ListItem) message.obj);
            adapter.notifyDataSetChanged();
        }
    }

    protected void onItemsLoaded(List items) {
        // The base version publishes the list as the ordered backgrounds in BackgroundCache.
        BackgroundCache.setOrderedBackgrounds(items);
    }

    protected String getCacheKey() {
        return "RECENT";
    }

    protected long getCacheDuration() {
        // 4 × 60 × 60 × 1000 = 14,400,000 ms, that is 4 hours.
        return 4 * 60 * 60 * 1000;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new BaseListAdapter(this);
    }

    protected void refreshIfStale() {
        if (!dataRequested) {
            dataRequested = true;

            loadData();
        }
    }

    protected final void loadData() {
        // Bitmaps are recycled before the rows are cleared. Each call then starts a new
        // DataThread.
        recycleImages();
        adapter.clear();
        new Thread(dataRunnable, "DataThread").start();
    }

    protected List fetchItems() throws IOException, JSONException {
        CachedRequest cachedRequest = new CachedRequest();

        // These three hooks are what the subclasses override. The content is read as UTF-8, and
        // the JSONArray constructor throws JSONException unless the content is a JSON array.
        String content = cachedRequest.fetch(this,
                getCacheKey(), getCacheDuration(), getRequestUrl(), "UTF-8");

        JSONArray json = new JSONArray(content);

        return parseItems(json);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContent(savedInstanceState, R.layout.recent);

        final EditText editText = (EditText) findViewById(R.id.search);

        // Each listener gets the activity, so it can call back into it, for example to
        // saveSearchKeyword.
        editText.setOnTouchListener(new CursorTouchListener(this));
        editText.setOnEditorActionListener(new SearchEditorListener(this));
        editText.addTextChangedListener(new SearchTextWatcher(this));

        editText.setOnFocusChangeListener(new FocusKeyboardListener(this, editText));
    }

    @Override
    protected void onDestroy() {
        // Frees the visible row bitmaps before the activity is torn down.
        recycleImages();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes every visible row rebind before any reload.
        getListView().invalidateViews();

        refreshIfStale();
        // Runs after refreshIfStale and gets items as it stands at that point.
        onItemsLoaded(items);
    }
}
