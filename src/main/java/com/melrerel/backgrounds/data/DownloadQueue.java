/*
 * Shared work queue of image download requests consumed by a pool of worker threads. Callers add
 * requests at the tail or the head, and each add wakes waiting workers through notifyAll on the
 * task list, which is also the lock the workers take. startWorkers must run before any request is
 * processed, and stopWorkers interrupts the pool so each worker leaves its loop.
 */
package com.melrerel.backgrounds.data;

import android.os.Handler;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

public final class DownloadQueue {

  private static final DownloadQueue instance = new DownloadQueue();
  LinkedList tasks;
  private LinkedList workers;

  public DownloadQueue() {
    workers = new LinkedList();
    tasks = new LinkedList();
  }

  public static DownloadQueue getInstance() {
    return instance;
  }

  public final void enqueue(int id, String url, String path, View view, Handler handler) {
    synchronized (tasks) {
      tasks.add(new ImageLoadRequest(this, id, url, path, view, handler));
      tasks.notifyAll();
    }
  }

  public final void startWorkers() {
    // Three workers are started only when fewer than three are recorded; after stopWorkers clears
    // the list, a new call starts a fresh set.
    if (workers.size() < 3)
      for (int i = 0; i < 3; i++) {
        DownloadThread downloadThread = new DownloadThread(this);
         downloadThread.start();
         workers.add(downloadThread);
      }
  }

  /**
   * Head insertion lets an urgent request be taken before older ones still waiting.
   */
  public final void enqueueFirst(int id, String url, String path, View view, Handler handler) {
    synchronized (tasks) {
      tasks.addFirst(new ImageLoadRequest(this, id, url, path, view, handler));
      tasks.notifyAll();
    }
  }

  public final void stopWorkers() {
    Iterator iterator = workers.iterator();
    while (iterator.hasNext()) {
      Thread thread = (Thread) iterator.next();
      thread.interrupt();
    }
    workers.clear();
  }
}
