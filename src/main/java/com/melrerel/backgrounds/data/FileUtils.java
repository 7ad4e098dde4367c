/*
 * Static file helpers: copying streams, summing and deleting directory trees, passing an "ACTION"
 * extra on to a new intent, and starting a MediaScanner for a path.
 */
package com.melrerel.backgrounds.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    /**
     * Copies in 10 KB chunks until read returns -1, flushes out and returns the byte total;
     * neither stream is closed.
     */
    public static int copyStream(InputStream in, OutputStream out) throws IOException {
        int bytesCopied = 0;
        int bytesRead = 0;
        byte[] buf = new byte[10240];
        while (true) {
            bytesRead = in.read(buf);
            if (-1 == bytesRead) {
                break;
            }
            out.write(buf, 0, bytesRead);
            bytesCopied += bytesRead;
        }
        out.flush();
        return bytesCopied;
    }

    /**
     * Directories sum their children recursively, each child starting from 0; plain files return
     * their length. Two files of 10 and 20 bytes give 30.
     */
    private static long computeSize(File file, long maxSize, long size) {
        long fileSize;
        if (file.isDirectory()) {
            for (String name : file.list()) {
                size += computeSize(new File(file, name), maxSize, 0);
            }
            fileSize = size;
        } else {
            fileSize = file.length();
        }
        return fileSize;
    }

    public static Intent createActionIntent(Activity activity, Class<?> aclass) {
        Intent intent = new Intent(activity, aclass);
        // Prefers an "ACTION" extra already passed to this activity and falls back to its intent
        // action, so the value carries down a chain of screens.
        if (activity.getIntent() != null) {
            String action = activity.getIntent().getStringExtra("ACTION");
            if (action == null) {
                action = activity.getIntent().getAction();
            }
            intent.putExtra("ACTION", action);
        }
        return intent;
    }

    public static void scanFile(Context context, String path, Handler handler) {
        new MediaScanner(context, path, handler);
    }

    public static void deleteRecursively(File file) {
        // Children go first because a directory can only be removed once empty; a plain-file
        // argument is left untouched.
        if (file.isDirectory()) {
            for (String name : file.list()) {
                File child = new File(file, name);
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
            file.delete();
        }
    }

    public static long getSize(File file) {
        return computeSize(file, 0, 0);
    }
}
