/*
 * Background task that makes sure one full-size image is on external storage and yields its path.
 * A file already present with nonzero length is reused. Otherwise the image is fetched with the
 * installation id as the session parameter and written to that path. The class is abstract, so
 * running it needs a subclass, and showProgress starts it behind a progress dialog.
 */
package com.melrerel.backgrounds.data;

import android.content.Context;

import com.melrerel.backgrounds.R;
import com.melrerel.commons.BackgroundTask;
import com.melrerel.commons.HttpHelper;
import com.melrerel.commons.Installation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public abstract class ImageDownloadTask extends BackgroundTask {
  private final int imageId;
  private Context context;

  public ImageDownloadTask(Context context, int backgroundId) {
    this.context = context;
    this.imageId = backgroundId;
  }

  @Override
  protected final Object runInBackground() {
    File file = null;
    InputStream in = null;
    OutputStream out = null;
    try {
      String path = StoragePaths.getImageFilePath(imageId);
      file = new File(path);
      // An empty file counts as missing, so a zero-length leftover is downloaded again.
      if ((file.exists() == false) || (file.length() == 0L)) {
        String url = StoragePaths.getImageUrl(imageId);
        HashMap<String, String>params = new HashMap<String, String>();
        params.put("session", Installation.getId(context));
        in = HttpHelper.openStream(url, params, 10000);
        BufferedInputStream bufInStream = new BufferedInputStream(in, 10240);
        out = new FileOutputStream(file);
        FileUtils.copyStream(bufInStream, out);
        out.close();
        bufInStream.close();
      }
      // The path is returned both after a fresh download and for a cached file; null is returned
      // only after an exception.
      return path;
    } catch (Exception e) {
      // A download that breaks off leaves no partial file, so the next call fetches it again
      if (out != null) {
        file.delete();
      }
    } finally {
      try {
        out.close();
      } catch (Exception e2) {
      }
      try {
        in.close();
      } catch (Exception e2) {
      }
    }
    return null;
  }

  public final void showProgress() {
    super.executeWithProgress(context, R.string.downloading);
  }
}
