/*
 * SQLite log of background views, where each row is a background id with a time value, stored in a
 * database file on external storage. addHistory inserts a row and returns a Background carrying
 * the new row id and the time. loadHistory returns all rows newest first. The schema comes from
 * string resources at version 1, and no upgrade steps exist.
 */
package com.melrerel.backgrounds.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrerel.backgrounds.R;
import com.melrerel.backgrounds.list.Background;
import com.melrerel.commons.VersionedDatabaseHelper;

import java.util.LinkedList;
import java.util.List;

public final class HistoryDatabase extends VersionedDatabaseHelper {
  private static int dbVersion = 1;

  private final Context context;

  HistoryDatabase(Context context) {
    super(StoragePaths.getHistoryDbPath(), dbVersion);
    this.context = context;
  }

  final Background addHistory(int backgroundId, long dateTime) {
    SQLiteDatabase db = openDatabase();
    ContentValues values = new ContentValues();
    values.put("background_id", backgroundId);
    values.put("date_time", dateTime);
    // insert returns the new row id, or -1 on failure, and that value becomes the returned
    // Background's history id.
    long historyId = db.insert("history", "history_id", values);
    db.close();
    return new Background(backgroundId, "", 0, historyId, dateTime);
  }

  final List loadHistory() {
    List background = new LinkedList();
    SQLiteDatabase db = getWritableDatabase();
    Cursor cursor = db.query("history", null, null, null, null, null, "date_time DESC");
    cursor.moveToFirst();
    try {
      while (cursor.isAfterLast() == false) {
        // Columns are read by position, with 0 as the row id, 1 as the background id and 2 as the
        // time, so the table resource must keep that order.
        long historyId = cursor.getLong(0);
        int backgroundId = cursor.getInt(1);
        long dateTime = cursor.getLong(2);
        background.add(new Background(backgroundId, "", 0, historyId, dateTime));
        cursor.moveToNext();
      }
    } catch (Exception e) {
      Logger.error(e, "FOR SAFETY");
    }
    cursor.close();
    db.close();
    return background;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // A failure creating the metadata table is only logged, so the history tables are still
    // created.
    try {
      db.execSQL("CREATE TABLE android_metadata (locale TEXT DEFAULT \"en_US\");");
      db.execSQL("INSERT INTO android_metadata VALUES (\"en_US\");");
    } catch (Exception e) {
      Logger.error(e, "INTENTIONAL CODE");
    }
    db.execSQL(context.getString(R.string.sql_create_history));
    db.execSQL(context.getString(R.string.sql_create_history_index));
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
