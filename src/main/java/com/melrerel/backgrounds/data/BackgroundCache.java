/*
 * Keeps one process-wide cache of viewing history and favorites, backed by HistoryDatabase and
 * FavoritesDatabase. Any accessor that needs data first calls ensureLoaded, which opens both
 * databases once, copies history into a list and copies favorites into a set keyed by id. A
 * mutation writes to its database while holding a lock on that database object, then mirrors the
 * change in memory and raises dirty or favoritesChanged. Callers read those flags and reset them
 * through the setters. Next/previous navigation works only on the list the UI passes to
 * setOrderedBackgrounds.
 */
package com.melrerel.backgrounds.data;

import android.content.Context;

import com.melrerel.backgrounds.list.Background;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BackgroundCache {

    private static HistoryDatabase historyDatabase;

    private static FavoritesDatabase favoritesDatabase;

    private static List<Background> backgrounds;

    private static Set<Background> favorites;

    private static List<Background> orderedBackgrounds;

    private static boolean initialized = false;

    /**
     * Set true on load and on every addRecent; callers clear it with setDirty after refreshing.
     */
    private static boolean dirty = false;

    private static boolean favoritesChanged = false;

    /**
     * Returns the id after the first entry that matches. Returns -1 if the id is absent, is last,
     * or fewer than two entries are set. For ids 4, 7, 9 it returns 9 for 7 and -1 for 9.
     */
    public static int getNextId(int id) {
        if (orderedBackgrounds != null && orderedBackgrounds.size() >= 2) {
            try {
                for (int i = 0; i < orderedBackgrounds.size() - 1; i++) {
                    if (orderedBackgrounds.get(i).getId() == id) {
                        return orderedBackgrounds.get(i + 1).getId();
                    }
                }
            } catch (Exception e) {
                Logger.error(e, "FOR SATEFY");
            }
        }
        return -1;
    }

    public static void setOrderedBackgrounds(List<Background> backgrounds) {
        orderedBackgrounds = backgrounds;
    }

    /**
     * Starts at index 1 so the first entry has no predecessor. For ids 4, 7, 9 it returns 4 for 7
     * and -1 for 4.
     */
    public static int getPrevId(int id) {
        if (orderedBackgrounds != null && orderedBackgrounds.size() >= 2) {
            try {
                for (int i = 1; i < orderedBackgrounds.size(); i++) {
                    if (orderedBackgrounds.get(i).getId() == id) {
                        return orderedBackgrounds.get(i - 1).getId();
                    }
                }
            } catch (Exception e) {
                Logger.error(e, "FOR SATEFY");
            }
        }
        return -1;
    }

    public static List<Background> getBackgrounds(Context context) {
        ensureLoaded(context);
        return backgrounds;
    }

    /**
     * True once setOrderedBackgrounds has received a non-null list; it does not show whether
     * ensureLoaded has run.
     */
    public static boolean isLoaded() {
        return orderedBackgrounds != null;
    }

    /**
     * Reads the favorites table on every call rather than the in-memory set, and returns an empty
     * list if the read throws.
     */
    public static List<Background> getFavorites(Context context) {
        List<Background> result;
        ensureLoaded(context);
        synchronized (favoritesDatabase) {
            try {
                result = favoritesDatabase.loadFavorites();
            } catch (Exception e) {
                result = new ArrayList();
            }
        }
        return result;
    }

    public static void addRecent(Context context, int id, long date) {
        Background background = null;
        ensureLoaded(context);
        synchronized (historyDatabase) {
            try {
                background = historyDatabase.addHistory(id, date);
            } catch (Exception e) {
                Logger.error(e, "INTENTIONAL CODE");
            }
        }
        // If the insert failed, background is null and nothing is prepended, but dirty is still
        // set.
        if (background != null) {
            backgrounds.add(0, background);
        }
        dirty = true;
    }

    public static void setDirty(boolean isDirty) {
        dirty = isDirty;
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static boolean isFavorite(Context context, int id) {
        ensureLoaded(context);
        // A probe with only the id filled in is enough, because equals and hashCode look at the id
        // alone.
        Background background = new Background(id, "", 0, 0, 0);
        return favorites.contains(background);
    }

    public static void setFavoritesChanged(boolean isChanged) {
        favoritesChanged = isChanged;
    }

    public static boolean isFavoritesChanged() {
        return favoritesChanged;
    }

    public static boolean toggleFavorite(Context context, int id) {
        Background bg = null;
        ensureLoaded(context);
        // Returns false after removing and true after adding. A failed database delete still drops
        // the entry from the set, while a failed insert adds nothing.
        if (isFavorite(context, id)) {
            ensureLoaded(context);
            synchronized (favoritesDatabase) {
                try {
                    favoritesDatabase.removeFavorite(id);
                } catch (Exception e) {
                    Logger.error(e, "INTENTIONAL CODE");
                }
            }
            for (Background background : favorites) {
                if (background.getId() == id) {
                    favorites.remove(background);
                    // The break comes right after remove, so the iterator never advances over the
                    // modified set.
                    break;
                }
            }
            favoritesChanged = true;
            return false;
        }
        ensureLoaded(context);
        synchronized (favoritesDatabase) {
            try {
                bg = favoritesDatabase.addFavorite(id);
            } catch (Exception e2) {
                Logger.error(e2, "INTENTIONAL CODE");
            }
        }
        if (bg != null) {
            favorites.add(bg);
        }
        favoritesChanged = true;
        return true;
    }

    /**
     * Static synchronized, so concurrent first calls load only once. Load errors fall back to
     * empty lists, and both flags start true so the first observer refreshes.
     */
    private static synchronized void ensureLoaded(Context context) {
        if (!initialized) {
            historyDatabase = new HistoryDatabase(context);
            synchronized (historyDatabase) {
                try {
                    backgrounds = historyDatabase.loadHistory();
                } catch (Exception e) {
                    backgrounds = new ArrayList();
                }
            }
            dirty = true;
            favoritesDatabase = new FavoritesDatabase(context);
            List<Background> list;
            synchronized (favoritesDatabase) {
                try {
                    list = favoritesDatabase.loadFavorites();
                } catch (Exception e2) {
                    list = new ArrayList();
                }
            }
            // Duplicate ids in the stored list collapse to one entry.
            favorites = new HashSet(list);
            favoritesChanged = true;
            initialized = true;
        }
    }
}
