/*
 * Builds every local file path and server URL the app uses, with local paths rooted at the
 * external storage directory, or /sdcard if that lookup throws. Thumbnails are spread over 100
 * subdirectories by the id's last two decimal digits. Full images sit in one directory under
 * zero-padded names, and the two databases plus the preview and result paths sit in the app root.
 * createDirectories must run before files are written there, and clearThumbnails rebuilds the tree
 * after deleting it.
 */
package com.melrerel.backgrounds.data;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
  public static String getThumbnailPath(int backgroundId) {
    // For example, id 1234 maps to subdirectory 034, since 1234 % 100 is 34, and to file name 1234
    // inside it.
    return String.format("%s/%d", getThumbnailSubdir(backgroundId), backgroundId);
  }

  public static void createDirectories() {
    new File(getAppRootDir()).mkdirs();
    new File(getImageRootDir()).mkdirs();
    createThumbnailSubdirs();
    try {
      // The .nomedia file keeps the media scanner from indexing the thumbnail tree.
      File file = new File(String.format("%s/%s", getThumbnailRootDir(), ".nomedia"));
      file.createNewFile();
    }
    catch (Exception e) {
      Logger.error(e, "FATAL ERROR");
    }
  }

  public static long getThumbnailCacheSize() {
    return FileUtils.getSize(new File(getThumbnailRootDir()));
  }

  public static void clearThumbnails() {
    FileUtils.deleteRecursively(new File(getThumbnailRootDir()));
    // Deleting also removes the subdirectories and .nomedia, so createDirectories recreates them.
    createDirectories();
  }

  private static String getThumbnailSubdir(int backgroundId) {
    return getThumbnailRootDir() + String.format("/%03d", backgroundId % 100);
  }

  private static String getThumbnailRootDir() {
    return getExternalStorageRoot() + "/ExampleCo/Backgrounds/Thumbnail";
  }

  private static String getExternalStorageRoot() {
    String root = "/sdcard";
    try {
      root = Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    catch (Exception e) {
    }
    return root;
  }

  private static void createThumbnailSubdirs() {
    for (int i = 0; i < 100; ++i)
      new File(getThumbnailSubdir(i)).mkdirs();
  }

  public static String getImageFilePath(int backgroundId) {
    // For example, id 42 becomes 00000042.jpg in the image directory.
    return String.format("%s/%08d%s", getImageRootDir(), backgroundId, ".jpg");
  }

  public static String getPreviewPath() {
    return String.format("%s/%s", getAppRootDir(), "Preview");
  }

  private static String getImageRootDir() {
    return getExternalStorageRoot() + "/ExampleCo/Backgrounds/Image";
  }

  public static String getResultPath() {
    return String.format("%s/%s", getAppRootDir(), "Result");
  }

  public static String getFavoritesDbPath() {
    return String.format("%s/%s", getAppRootDir(), "Favorite.db");
  }

  private static String getAppRootDir() {
    return getExternalStorageRoot() + "/ExampleCo/Backgrounds";
  }

  public static String getHistoryDbPath() {
    return String.format("%s/%s", getAppRootDir(), "History.db");
  }

  public static String getThumbnailUrl(int backgroundId) {
    // URLs end with a slash after the id, so id 42 gives a path ending in thumbnail/42/.
    return String.format("%s/%s/%d/", "http://static.example", "thumbnail", backgroundId);
  }

  public static String getPreviewUrl(int backgroundId) {
    return String.format("%s/%s/%d/", "http://static.example", "preview", backgroundId);
  }

  public static String getImageUrl(int backgroundId) {
    return String.format("%s/%s/%d/", "http://app.example", "image", backgroundId);
  }

  public static String getImageInfoUrl(int backgroundId) {
    return String.format("%s/%s/%d/", "http://app.example", "image/info", backgroundId);
  }

  public static String getCategoriesUrl() {
    return String.format("%s/%s/", "http://app.example", "categories");
  }

  public static String getCategoryUrl(int categoryId) {
    return String.format("%s/%s/%d/", "http://app.example", "category_957", categoryId);
  }

  public static String getRecentUrl() {
    return String.format("%s/%s/", "http://app.example", "recent_957");
  }

  public static String getRankingUrl() {
    return String.format("%s/%s/", "http://app.example", "ranking_777");
  }

  public static String getReadyUrl() {
    return String.format("%s/%s/", "http://app.example", "ready");
  }
}
