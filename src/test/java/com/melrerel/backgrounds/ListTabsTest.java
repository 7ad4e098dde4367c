/*
 * End-to-end Robolectric tests of the list tabs against StubServer. Each test launches the app
 * through AppHost, opens a tab, waits for its data, and checks the rows rendered by ids along with
 * the files and preferences the app writes. They cover the recent list with favorite stars and
 * thumbnail downloads, stopping and restarting the download workers, tag search and saved
 * keywords, the ranking cache's expiry, category navigation with its back stack, favorites
 * reloading, and history dates.
 */
package com.melrerel.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.backgrounds.data.DownloadQueue;
import com.melrerel.backgrounds.data.Preferences;
import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.backgrounds.data.VersionChecker;
import com.melrerel.backgrounds.list.Background;
import com.melrerel.backgrounds.list.ListItem;

import java.io.File;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListTabsTest extends AppHost {
    /**
     * Reads a TextView's text under a parent view, which may be a row, a header item's view or a
     * whole window.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void recentTabListsThumbnailsTwoARowWithStars() {
        E04_MainActivity main = launch();
        // Marked before the tab opens, so the first load already sees it.
        BackgroundCache.toggleFavorite(main, 111);
        T01_RecentActivity recent = openTab(main, R.id.toggle_recent, T01_RecentActivity.class);

        // Twelve backgrounds fill six rows of two, newest first, so row 0 holds 112 and then 111.
        assertEquals("12", text(recent.getWindow().getDecorView(), R.id.count));
        assertEquals("112,111 110,109 108,107 106,105 104,103 102,101", ids(recent));
        // The recent list is also kept as a file named RECENT in the cache directory.
        assertTrue(new File(recent.getCacheDir(), "RECENT").exists());
        ListView list = recent.getListView();
        // Thumbnails arrive from worker threads, so the test waits for the first row's second
        // image before reading the row.
        waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.image2)).getDrawable() != null);
        View row = list.getChildAt(0);
        assertNotNull(((ImageView) row.findViewById(R.id.image1)).getDrawable());
        // The thumbnail for 112 is written to its storage path, not just shown.
        assertTrue(new File(StoragePaths.getThumbnailPath(112)).length() > 0);
        // Only 111 is a favorite, so the star over 112 stays GONE and the star over 111 shows.
        assertEquals(View.GONE, row.findViewById(R.id.star1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.star2).getVisibility());
    }

    private static List<Thread> downloadWorkers() {
        // Workers are found by the thread name ImageThread among all live JVM threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ImageThread")).toList();
    }

    @Test
    public void downloadWorkersEndWhenStoppedAndStartAgain() throws Exception {
        StoragePaths.createDirectories();
        DownloadQueue queue = DownloadQueue.getInstance();
        Handler handler = new Handler(Looper.getMainLooper());
        // a failed download keeps its worker asleep between tries: stopping ends it there too
        queue.enqueue(999, StoragePaths.getThumbnailUrl(999), StoragePaths.getThumbnailPath(999), null, handler);
        // 999 lies outside the 101 to 112 range the list tests see. TIMED_WAITING marks the
        // worker's timed sleep between tries, which stopWorkers has to end.
        waitFor(() -> downloadWorkers().stream().anyMatch(t -> t.getState() == Thread.State.TIMED_WAITING));
        queue.stopWorkers();
        for (Thread worker : downloadWorkers()) {
            // Waits up to 5 seconds; isAlive afterwards separates a worker that ended from a join
            // that merely timed out.
            worker.join(5000);
            assertFalse(worker.isAlive());
        }

        // Restarted workers must do real work: the 104 download has to reach disk.
        queue.startWorkers();
        queue.enqueue(104, StoragePaths.getThumbnailUrl(104), StoragePaths.getThumbnailPath(104), null, handler);
        waitFor(() -> new File(StoragePaths.getThumbnailPath(104)).length() > 0);
    }

    @Test
    public void searchFiltersByTagAndSavesKeyword() throws Exception {
        E04_MainActivity main = launch();
        T01_RecentActivity recent = openTab(main, R.id.toggle_recent, T01_RecentActivity.class);
        EditText search = (EditText) recent.findViewById(R.id.search);

        // Filtering happens without a wait, since the assertions follow at once. Matches come
        // first under one header, then the full recent list under a second header.
        search.setText("Sky");
        assertEquals("| 111,109 103,101 | 112,111 110,109 108,107 106,105 104,103 102,101", ids(recent));
        // The header counts matching backgrounds, here 111, 109, 103 and 101, not rows.
        assertEquals("4 results", text(((ListItem) recent.adapter.getItem(0)).getView(), R.id.title));
        View row = recent.adapter.getView(1, null, recent.getListView());
        // The matched tag is shown in lower case though Sky was typed, so matching ignores case.
        assertEquals("sky", text(row, R.id.extra1));
        assertEquals(recent.getString(R.string.top_recent), text(((ListItem) recent.adapter.getItem(3)).getView(), R.id.title));

        search.setText("zebra");
        // With no match, the first row's header carries the no-results text.
        assertEquals(recent.getString(R.string.search_no_results), text(((ListItem) recent.adapter.getItem(0)).getView(), R.id.title));

        // The search action hides the cursor, and the list goes back to its six unfiltered rows.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(!search.isCursorVisible());
        waitFor(() -> recent.adapter.getCount() == 6);

        search.setText("night sky");
        // Losing focus stores the keyword with its space removed, at the front of the saved
        // keyword string.
        search.getOnFocusChangeListener().onFocusChange(search, false);
        String keywords = Preferences.getKeywords(recent);
        assertTrue(keywords.startsWith("nightsky "));
        // The version check sends the stored keywords, and the server records the last ones it
        // received.
        VersionChecker.checkVersion(recent);
        assertEquals(keywords, server.lastKeywords());
    }

    @Test
    public void rankingTabShowsDownloadCounts() throws Exception {
        // One download of image 104 before launch puts it at the top of the ranking.
        new URL("http://app.example/image/104/").openStream().close();
        E04_MainActivity main = launch();
        T02_RankingActivity ranking = openTab(main, R.id.toggle_ranking, T02_RankingActivity.class);

        assertTrue(ids(ranking).startsWith("104,112 111,110"));
        View row = ranking.adapter.getView(0, null, ranking.getListView());
        // extra1 shows the download count of the row's first background, 1 for 104.
        assertEquals("1", text(row, R.id.extra1));
        assertEquals("0", text(row, R.id.extra2));

        // within its 30 minutes the cached list is served; older, the server is asked again
        new URL("http://app.example/image/101/").openStream().close();
        new URL("http://app.example/image/101/").openStream().close();
        // Two newer downloads of 101 do not change the first item yet, because the cached RANKING
        // file answers.
        assertEquals(104, ((Background) ranking.fetchItems().get(0)).getId());
        File cache = new File(ranking.getCacheDir(), "RANKING");
        // Age is read from the file's modification time, so backdating it by 31 minutes, past the
        // 30 minute window, is enough to make fetchItems ask the server again.
        cache.setLastModified(System.currentTimeMillis() - 31 * 60 * 1000);
        assertEquals(101, ((Background) ranking.fetchItems().get(0)).getId());
    }

    @Test
    public void categoriesSortedByNameOpenTheirListInTheTab() {
        E04_MainActivity main = launch();
        T03_CategoriesActivity categories = openTab(main, R.id.toggle_categories, T03_CategoriesActivity.class);
        ListView list = categories.getListView();
        // Five categories are sorted by name, with Abstract at position 0 and Nature at position
        // 3.
        waitFor(() -> categories.adapter.getCount() == 5);

        View first = categories.adapter.getView(0, null, list);
        assertEquals("Abstract", text(first, R.id.name));
        assertEquals("(1)", text(first, R.id.count));
        assertEquals("Nature", text(categories.adapter.getView(3, null, list), R.id.name));

        // Clicking position 3 opens Nature inside the same tab, so current now returns the
        // category screen.
        list.performItemClick(null, 3, 3);
        T08_CategoryActivity category = (T08_CategoryActivity) current(main);
        waitFor(() -> category.adapter.getCount() == 2);
        assertEquals("Nature", text(category.getWindow().getDecorView(), R.id.category_name));
        // Nature holds three backgrounds, so its second row's second half is empty and shows as
        // -1.
        assertEquals("103,102 101,-1", ids(category));
        // The main screen's back button appears once a tab has a screen above its first one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.back).getVisibility());

        // a second start in the tab gets its own screen, and back shows the first one again
        list.performItemClick(null, 0, 0);
        T08_CategoryActivity other = (T08_CategoryActivity) current(main);
        assertEquals("Abstract", text(other.getWindow().getDecorView(), R.id.category_name));
        other.onBackPressed();
        // Back returns to the first category screen itself, not to a new instance.
        assertEquals(category, current(main));

        category.onBackPressed();
        assertEquals(categories, current(main));
        // INVISIBLE on the tab's first screen keeps the button's space in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void favoritesTabReloadsAfterAChange() {
        E04_MainActivity main = launch();
        // Favorited before the tab opens, so the first list is a single row with an empty half.
        BackgroundCache.toggleFavorite(main, 105);
        T04_FavoritesActivity favorites = openTab(main, R.id.toggle_favorites, T04_FavoritesActivity.class);
        assertEquals("105,-1", ids(favorites));

        // Toggled while the tab is shown; the list reloads only after switching to another tab and
        // back.
        BackgroundCache.toggleFavorite(favorites, 108);
        main.findViewById(R.id.toggle_recent).performClick();
        main.findViewById(R.id.toggle_favorites).performClick();
        waitFor(() -> ids(favorites).length() > 6);
        // Both favorites share one row in either order, so the pattern accepts 105 and 108 both
        // ways.
        assertTrue(ids(favorites).matches("10[58],10[58]"));
    }

    @Test
    public void historyTabListsSetWallpapersWithDates() {
        // GregorianCalendar counts months from zero, so 11 is the twelfth month; the row shows the
        // time as year-month-day hour:minute.
        long date = new java.util.GregorianCalendar(2026, 11, 1, 9, 30).getTimeInMillis();
        E04_MainActivity main = launch();
        // addRecent records a wallpaper set at the given time, which is the entry the history tab
        // lists.
        BackgroundCache.addRecent(main, 107, date);
        T05_HistoryActivity history = openTab(main, R.id.toggle_history, T05_HistoryActivity.class);

        assertEquals("107,-1", ids(history));
        View row = history.adapter.getView(0, null, history.getListView());
        assertEquals("2026-12-01 09:30", text(row, R.id.extra1));
    }
}
