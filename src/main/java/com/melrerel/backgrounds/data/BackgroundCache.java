package com.melrerel.backgrounds.data;

import android.content.Context;

import com.melrerel.backgrounds.list.Background;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BackgroundCache {

    private static HistoryDatabase database;

    private static FavoritesDatabase categories;

    private static List<Background> backgrounds;

    private static Set<Background> favorites;

    private static List<Background> orderedBackgrounds;

    private static boolean initialized = false;

    private static boolean dirty = false;

    private static boolean favoritesChanged = false;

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

    public static boolean isLoaded() {
        return orderedBackgrounds != null;
    }

    public static List<Background> getCategories(Context context) {
        List<Background> categories;
        ensureLoaded(context);
        synchronized (BackgroundCache.categories) {
            try {
                categories = BackgroundCache.categories.unlockDatabase();
            } catch (Exception e) {
                categories = new ArrayList();
            }
        }
        return categories;
    }

    public static void addRecent(Context context, int id, long date) {
        Background background = null;
        ensureLoaded(context);
        synchronized (database) {
            try {
                background = database.addHistory(id, date);
            } catch (Exception e) {
                Logger.error(e, "INTENTIONAL CODE");
            }
        }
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
        if (isFavorite(context, id)) {
            ensureLoaded(context);
            synchronized (categories) {
                try {
                    categories.removeFavorite(id);
                } catch (Exception e) {
                    Logger.error(e, "INTENTIONAL CODE");
                }
            }
            for (Background background : favorites) {
                if (background.getId() == id) {
                    favorites.remove(background);
                    break;
                }
            }
            favoritesChanged = true;
            return false;
        }
        ensureLoaded(context);
        synchronized (categories) {
            try {
                bg = categories.addFavorite(id);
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

    private static synchronized void ensureLoaded(Context context) {
        if (!initialized) {
            HistoryDatabase history = new HistoryDatabase(context);
            database = history;
            synchronized (history) {
                try {
                    backgrounds = database.unlockDatabase();
                } catch (Exception e) {
                    backgrounds = new ArrayList();
                }
            }
            dirty = true;
            FavoritesDatabase favoritesDatabase = new FavoritesDatabase(context);
            BackgroundCache.categories = favoritesDatabase;
            List<Background> list;
            synchronized (favoritesDatabase) {
                try {
                    list = BackgroundCache.categories.unlockDatabase();
                } catch (Exception e2) {
                    list = new ArrayList();
                }
            }
            favorites = new HashSet(list);
            favoritesChanged = true;
            initialized = true;
        }
    }
}
