/*
 * Compares this build's version name with the version the server reports, caching the server's
 * answer in a static field. The first check contacts the ready endpoint and sends the version and
 * any pending keywords, which are cleared from preferences on the way. If that request fails, the
 * cache gets the local version name, so the app counts as up to date. All methods share the class
 * lock.
 */
package com.melrerel.backgrounds.data;

import android.content.Context;

import com.melrerel.backgrounds.R;
import com.melrerel.commons.HttpHelper;

import java.util.HashMap;

import org.json.JSONObject;

public final class VersionChecker {

  private static String cachedVersion = "";

  private static synchronized String getVersionName(Context context) {
    String str = "";
    try {
      str = context.getString(R.string.version_name);
    } catch (Exception e) {
      Logger.error(e, "FATAL ERROR");
    }
    return str;
  }

  private static synchronized String getCachedVersion(Context context) {
    // An empty cache triggers a request, and a reply with no version leaves the cache empty, so
    // the next call asks again.
    if ((cachedVersion == null) || (cachedVersion.length() == 0))
      checkVersion(context);
    return cachedVersion;
  }

  public static synchronized void checkVersion(Context context) {
    try {
      String versionName = getVersionName(context);
      String keywords = Preferences.consumeKeywords(context);
      Logger.info("## [READY] VERSION: %s, KEYWORDS: %s ##", versionName, keywords);
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("version", versionName);
      params.put("keywords", keywords);
      String response = HttpHelper.fetchStringWithTimeout(StoragePaths.getReadyUrl(), params, 5000);
      VersionChecker.cachedVersion = new JSONObject(response).optString("version");
    } catch (Exception exception) {
      Logger.error(exception, "INTENTIONAL CODE");
      VersionChecker.cachedVersion = getVersionName(context);
    }
  }

  public static synchronized boolean isUpToDate(Context context) {
    boolean upToDate = true;
    try {
      String cachedVersion = getCachedVersion(context);
      String versionName = getVersionName(context);
      // Case is ignored, so 1.2B equals 1.2b.
      upToDate = versionName.equalsIgnoreCase(cachedVersion);
      return upToDate;
    } catch (Exception exception) {
      Logger.error(exception, "FATAL ERROR");
    }
    return upToDate;
  }
}
