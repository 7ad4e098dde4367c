/*
 * Asks the media scanner to index one file as soon as the object is built. The handler, if given,
 * gets message 0 when the scan request is sent. It gets message 1 once the scan finishes, after
 * which the connection is closed.
 */
package com.melrerel.backgrounds.data;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;

final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
  private final String path;
  private MediaScannerConnection scanner;
  private final Handler handler;

  public MediaScanner(Context context, String path, Handler handler) {
    this.path = path;
    this.handler = handler;
    scanner = new MediaScannerConnection(context, this);
    scanner.connect();
  }

  public final void onMediaScannerConnected() {
    scanner.scanFile(path, null);
    if (handler != null)
      handler.sendEmptyMessage(0);
  }

  public final void onScanCompleted(String scannedPath, Uri uri) {
    scanner.disconnect();
    if (handler != null)
      handler.sendEmptyMessage(1);
  }
}
