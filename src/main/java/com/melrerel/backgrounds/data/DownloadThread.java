/*
 * Worker loop that takes image requests from the shared queue and saves each URL's body to the
 * request's file path. It blocks on the queue's task list until a request exists, then tries the
 * download up to three times. Afterwards it posts the request to the request's handler as message
 * what 0, whether or not a file was written. An interrupt while waiting ends the loop.
 */
package com.melrerel.backgrounds.data;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
  private DownloadQueue queue;

  public DownloadThread(DownloadQueue queue) {
    super("ImageThread");
    this.queue = queue;
  }

  public final void run() {
    try {
      while (!isInterrupted()) {
        ImageLoadRequest task = null;
        // Waiting and removal hold the same lock as the enqueue methods, so a notifyAll cannot
        // slip in between the emptiness check and wait.
        synchronized (this.queue.tasks) {
          while (this.queue.tasks.isEmpty()) {
            this.queue.tasks.wait();
          }
          task = (ImageLoadRequest) this.queue.tasks.removeFirst();
        }
        for (int i = 0; i < 3; i++) { // 최대 3번 시도
          BufferedInputStream input = null;
          FileOutputStream output = null;
          try {
            URL url = new URL(task.getUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);
            input = new BufferedInputStream(connection.getInputStream(), 30720);
            File file = new File(task.getPath());
            output = new FileOutputStream(file);
            // A nonzero copy result ends the attempts; zero means nothing was received.
            if (FileUtils.copyStream(input, output) != 0)
              break;
            continue; // 받은 데이터가 없으면 대기 없이 재시도
          } catch (Exception e) {
            Logger.error(e, "INTENTIONAL CODE");
            // The file is deleted only once the output stream was opened, so a failed connection
            // leaves any earlier file in place.
            if (output != null)
              new File(task.getPath()).delete();
          } finally {
            try {
              output.close();
            } catch (Exception e2) {
            }
            try {
              input.close();
            } catch (Exception e2) {
            }
          }
          try {
            Thread.sleep(1000); // 재시도 전 잠시 대기
          } catch (Exception e) {
            interrupt(); // 멈춤 요청을 유지하여 작업 루프를 끝낸다
            break;
          }
        }
        // The handler gets the request even after three failed attempts, so the receiver must
        // check the file itself.
        Message message = task.getHandler().obtainMessage(0, task);
        task.getHandler().sendMessage(message);
      }
    } catch (InterruptedException e) {
    }
    Log.d("Backgrounds", "Release ImageThread");
  }
}
