// Stand-in for ExoPlayer 2 (not served here): gives the database a cache may keep its index in.
package com.google.android.exoplayer2.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {

    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
