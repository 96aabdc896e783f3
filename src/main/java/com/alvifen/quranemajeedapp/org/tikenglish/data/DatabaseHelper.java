/*
 * Gives the app a read-write handle on a SQLite file that ships in assets, instead of a schema
 * that SQLiteOpenHelper builds. Callers run createDataBase, then openDataBase, and only then
 * query, insert or delete, which pass straight to the opened database; close releases it. A flag
 * kept through Util records that the copy was made, so the copy happens once.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database bundled in assets. createDataBase copies it to the app's database path on the
 * first run only, so bookmarks saved in the copy survive later starts.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "quran.db";

    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade means the helper creates no tables; the
        // schema and data come only from the copied file.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    public void createDataBase() throws IOException {
        if (Util.checkDataLoaded(myContext)) {
            return;
        }
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // The databases folder may not exist on a fresh install, and without it the
        // FileOutputStream below would fail.
        dbFile.getParentFile().mkdirs();
        InputStream input = myContext.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // bytes actually read into the 8192-byte buffer.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } finally {
            output.close();
            input.close();
        }
        // The flag is saved only after the copy finishes, so a copy that throws is tried again on
        // the next call.
        Util.saveDataLoaded(myContext);
    }

    public void openDataBase() throws SQLException {
        // Opens the file by path rather than through getWritableDatabase, so onCreate never runs;
        // the file must already exist from createDataBase.
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // myDataBase is null until openDataBase runs, so this throws NullPointerException before
        // then, as insert and delete do.
        return myDataBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return myDataBase.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return myDataBase.delete(table, whereClause, whereArgs);
    }

    @Override
    public synchronized void close() {
        // Covers the case where close runs without openDataBase ever having been called.
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
