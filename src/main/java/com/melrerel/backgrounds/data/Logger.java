/*
 * Log helpers under one fixed tag that build the message with String.format, so a literal percent
 * sign in a format must be doubled.
 */
package com.melrerel.backgrounds.data;

import android.util.Log;

public final class Logger {
  public static int info(String format, Object... args) {
    return Log.i("Backgrounds", String.format(format, args));
  }

  public static int error(Throwable exception, String format, Object... args) {
    return Log.e("Backgrounds", String.format(format, args), exception);
  }
}
