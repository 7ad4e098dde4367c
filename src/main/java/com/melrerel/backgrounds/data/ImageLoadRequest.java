/*
 * Immutable holder for one image load: the id, the source url, the local path, the view to update
 * and the Handler to post back through. All are fixed at construction and read through plain
 * getters.
 */
package com.melrerel.backgrounds.data;

import android.os.Handler;
import android.view.View;

/**
 * One image download: DownloadThread fetches url into path, then hands this request to handler.
 */
public final class ImageLoadRequest {
  private final int id;
  private final String url;
  private final String path;
  private final View view;
  private final Handler handler;

  /**
   * Package-private, so only classes in the data package can create requests.
   */
  ImageLoadRequest(DownloadQueue queue, int id, String url, String path, View view, Handler handler) {
    this.id = id;
    this.url = url;
    this.path = path;
    this.view = view;
    this.handler = handler;
  }

  public final int getId() {
    return id;
  }

  public final String getUrl() {
    return url;
  }

  public final String getPath() {
    return path;
  }

  public final View getView() {
    return view;
  }

  public final Handler getHandler() {
    return handler;
  }
}
