/*
 * SQLite store of favorite background ids, kept in a database file on external storage. Add and
 * remove each open the database for one statement and close it again. Loading reads every row
 * newest first and returns Background objects that carry only the id. Schema statements come from
 * string resources, and upgrading from version 1 to 2 only adds the locale metadata table.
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

public final class FavoritesDatabase extends VersionedDatabaseHelper {
  private static int dbVersion = 2;

  private final Context context;

  FavoritesDatabase(Context context) {
    super(StoragePaths.getFavoritesDbPath(), dbVersion);
    this.context = context;
  }

  /**
   * Failures here are logged and swallowed, so a table that already exists does not stop onCreate
   * or onUpgrade.
   */
  private static void createMetadataTable(SQLiteDatabase db) {
    try {
      db.execSQL("CREATE TABLE android_metadata (locale TEXT DEFAULT \"en_US\");");
      db.execSQL("INSERT INTO android_metadata VALUES (\"en_US\");");
    } catch (Exception e) {
      Logger.error(e, "INTENTIONAL CODE");
    }
  }

  final Background addFavorite(int backgroundId) {
    SQLiteDatabase db = openDatabase();
    ContentValues values = new ContentValues();
    values.put("background_id", backgroundId);
    db.insert("favorites", "background_id", values);
    db.close();
    // Only the id is known here; the other Background fields are left empty or zero.
    return new Background(backgroundId, "", 0, 0L, 0L);
  }

  final List loadFavorites() {
    List background = new LinkedList();
    SQLiteDatabase db = getWritableDatabase();
    // Rows are sorted by the date column descending, and column 0 is read as the id, so the schema
    // resource must keep that column first.
    Cursor cursor = db.query("favorites", null, null, null, null, null, "date DESC");
    cursor.moveToFirst();
    try {
      while (cursor.isAfterLast() == false) {
        int backgroundId = cursor.getInt(0);
        background.add(new Background(backgroundId, "", 0, 0L, 0L));
        cursor.moveToNext();
      }
    } catch (Exception e) {
      Logger.error(e, "FOR SAFETY");
    }
    cursor.close();
    db.close();
    return background;
  }

  final void removeFavorite(int backgroundId) {
    SQLiteDatabase db = openDatabase();
    db.delete("favorites", "background_id = ?", new String[] { String.valueOf(backgroundId) });
    db.close();
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    createMetadataTable(db);
    db.execSQL(context.getString(R.string.sql_create_favorites));
    db.execSQL(context.getString(R.string.sql_create_favorites_index));
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only the exact step from 1 to 2 is handled; any other pair of versions leaves the schema
    // unchanged.
    switch (oldVersion) {
    case 1:
      switch (newVersion) {
      case 2:
        createMetadataTable(db);
        break;
      }
    }
  }
}
