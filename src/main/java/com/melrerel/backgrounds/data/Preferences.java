/*
 * Static wrappers over the default shared preferences for the wallpaper size, a save counter, an
 * auto-resize flag and a pending keywords string. Every read falls back to its default when the
 * lookup throws. Every write commits synchronously and only logs a failure. Width and height
 * default to -1 when unset, the save count to 0, keywords to empty and auto-resizing to true.
 */
package com.melrerel.backgrounds.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Preferences {
  private static int readInt(Context context, String key, int defaultValue) {
    try {
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
      return pref.getInt(key, defaultValue);
    }
    catch (Exception e) {
      return defaultValue;
    }
  }

  private static String readString(Context context, String key, String defaultValue) {
    try {
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
      return pref.getString(key, defaultValue);
    }
    catch (Exception e) {
      return defaultValue;
    }
  }

  public static void setWallpaperWidth(Context context, int value) {
    writeInt(context, "wallpaper_cx", value);
  }

  public static void setKeywords(Context context, String value) {
    try {
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editor = pref.edit();
      editor.putString("keywords", value);
      // commit writes before it returns, so a read right after sees the new value.
      editor.commit();
    }
    catch (Exception e) {
      Logger.error(e, "FATAL ERROR");
    }
  }

  public static boolean isAutoResizing(Context context) {
    return readBoolean(context, "auto_resizing");
  }

  public static int getWallpaperWidth(Context context) {
    return readInt(context, "wallpaper_cx", -1);
  }

  public static void setWallpaperHeight(Context context, int value) {
    writeInt(context, "wallpaper_cy", value);
  }

  private static void writeInt(Context context, String key, int value) {
    try {
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editor = pref.edit();
      editor.putInt(key, value);
      editor.commit();
    }
    catch (Exception e) {
      Logger.error(e, "FATAL ERROR");
    }
  }

  private static boolean readBoolean(Context context, String key) {
    try {
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
      // Every boolean read defaults to true, both when the key is absent and when reading throws.
      return pref.getBoolean(key, true);
    }
    catch (Exception e) {
      return true;
    }
  }

  public static int getWallpaperHeight(Context context) {
    return readInt(context, "wallpaper_cy", -1);
  }

  public static void setSaveCount(Context context, int value) {
    writeInt(context, "save_count", value);
  }

  public static String getKeywords(Context context) {
    return readString(context, "keywords", "");
  }

  /**
   * Reads and then clears the stored keywords, so each value is handed out once: with "sea"
   * stored, this returns "sea" and the next call returns empty.
   */
  public static String consumeKeywords(Context context) {
    String keywords = getKeywords(context);
    setKeywords(context, "");
    return keywords;
  }

  public static int getSaveCount(Context context) {
    return readInt(context, "save_count", 0);
  }

}
