/*
 * Reads chapter metadata and per-verse tafseer rows from an SQLite database through
 * DatabaseHelper, and adds, lists, checks and deletes bookmarks. Each public method builds its own
 * helper, runs one query, insert or delete, and then closes it. Query methods also copy cursor
 * columns by position into model objects and close the cursor as well as the helper before
 * returning. The surahinfo and tafseer readers go through getDatabaseHelper, which calls
 * createDataBase before opening, while the bookmark methods use openDatabaseHelper, which only
 * opens.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alvifen.quranemajeedapp.org.tikenglish.models.Bookmark;
import com.alvifen.quranemajeedapp.org.tikenglish.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.tikenglish.models.Tafseer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextService {

    /**
     * Returns every surahinfo row, or an empty list for an empty table. Columns are read by index,
     * so column 0 and column 3 are never read, and reordering the table's columns would silently
     * put values into the wrong fields.
     */
    public List<SurahInfo> getSurahInfoList(Context context) {
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor c = myDbHelper.query("surahinfo", null, null, null, null, null, null);
        List<SurahInfo> surahInfoList = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                do {
                    SurahInfo surahInfo = new SurahInfo();
                    surahInfo.setSurahNumber(c.getInt(1));
                    surahInfo.setAyahCount(c.getInt(2));
                    surahInfo.setNameArabic(c.getString(4));
                    surahInfo.setNameEnglish(c.getString(5));
                    surahInfo.setNameMeaning(c.getString(6));
                    surahInfo.setType(c.getString(7));
                    surahInfo.setRevelationOrder(c.getInt(8));
                    surahInfoList.add(surahInfo);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            // An exception partway through the loop is only printed, so the caller receives the
            // rows added before it, not an error.
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return surahInfoList;
    }

    /**
     * The surah number is bound as a query argument. The loop replaces surahInfo on each row, so
     * if two rows match, the last one wins; if none match, null is returned.
     */
    public SurahInfo getSurahInfoBySurah(Context context, String surahNumber) {
        SurahInfo surahInfo = null;
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor c = myDbHelper.query("surahinfo", null, "surahnumber = ?", new String[]{String.valueOf(surahNumber)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                do {
                    surahInfo = new SurahInfo();
                    surahInfo.setSurahNumber(c.getInt(1));
                    surahInfo.setAyahCount(c.getInt(2));
                    surahInfo.setNameArabic(c.getString(4));
                    surahInfo.setNameEnglish(c.getString(5));
                    surahInfo.setNameMeaning(c.getString(6));
                    surahInfo.setType(c.getString(7));
                    surahInfo.setRevelationOrder(c.getInt(8));
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return surahInfo;
    }

    /**
     * The selection is built by string concatenation. A null argument gives "= null", which SQL
     * never treats as true, so null is returned. Unlike surahinfo, column 1 here holds the ayah
     * number and column 2 the surah number.
     */
    public Tafseer getTafseerByAyahAndSurah(Context context,Integer surahNumber, Integer ayahNumber) {
        Tafseer tafseer = null;
        Log.i("TextService","getTafseerByAyahAndSurah Called for SurahNumber: "+surahNumber+" AyahNumber: "+ayahNumber);
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor c = myDbHelper.query("tafseer", null, "surahnumber = " + surahNumber + " AND ayahnumber = " + ayahNumber, null, null, null, null);
        try {
            if (c.moveToFirst()) {
                do {
                    tafseer = new Tafseer();
                    tafseer.setAyahNumber(c.getInt(1));
                    tafseer.setSurahNumber(c.getInt(2));
                    tafseer.setAyahText(c.getString(3));
                    tafseer.setTranslation(c.getString(4));
                    tafseer.setTafseer(c.getString(5));
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return tafseer;
    }

    /**
     * Returns all tafseer rows for one surah. No ordering is requested, so the ayah order is
     * whatever the query yields. An unknown surah gives an empty list.
     */
    public List<Tafseer> getTafseerBySurah(Context context,Integer surahNumber) {
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor c = myDbHelper.query("tafseer", null, "surahnumber = " + surahNumber, null, null, null, null);
        List<Tafseer> tafseerList = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                do {
                    Tafseer tafseer = new Tafseer();
                    tafseer.setAyahNumber(c.getInt(1));
                    tafseer.setSurahNumber(c.getInt(2));
                    tafseer.setAyahText(c.getString(3));
                    tafseer.setTranslation(c.getString(4));
                    tafseer.setTafseer(c.getString(5));
                    tafseerList.add(tafseer);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return tafseerList;
    }

    /**
     * Deletes the bookmark whose id matches. An id with no match deletes nothing and raises no
     * error.
     */
    public void deleteBookmark(Context context, String id) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        myDbHelper.delete("bookmark", "id = ?",new String[]{id});
        myDbHelper.close();
    }

    /**
     * Inserts a new row without checking for an existing one, so calling this twice for the same
     * ayah stores two bookmarks. checkBookmarkExist is the way to test first.
     */
    public void saveBookmark(Context context, Integer surahNumber, Integer ayahNumber) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        ContentValues values = new ContentValues();
        values.put("surahnumber", surahNumber);
        values.put("ayahnumber", ayahNumber);
        myDbHelper.insert("bookmark", null, values);
        myDbHelper.close();
    }

    /**
     * Only counts matching rows, so any count of one or more gives true. The boxed Boolean is
     * never null.
     */
    public Boolean checkBookmarkExist(Context context,Integer surahNumber, Integer ayahNumber) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        Cursor c = myDbHelper.query("bookmark", null, "surahnumber = " + surahNumber + " AND ayahnumber = " + ayahNumber, null, null, null, null);
        try {
            // The count is computed before the finally block runs, so the cursor and helper are
            // closed after the value is fixed but before the caller gets it.
            return(c.getCount() > 0);
        } finally {
            c.close();
            myDbHelper.close();
        }
    }

    /**
     * Opens the database without attempting creation. The catch rethrows the same SQLException, so
     * callers see the open failure unchanged. The returned helper is open, and the caller must
     * close it.
     */
    @NonNull
    private DatabaseHelper openDatabaseHelper(Context context) {
        DatabaseHelper myDbHelper = new DatabaseHelper(context.getApplicationContext());
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        return myDbHelper;
    }

    // Creates the database if needed before opening it.
    @NonNull
    private DatabaseHelper getDatabaseHelper(Context context) {
        // An IOException from creation becomes an unchecked Error. Because this helper is called
        // before each public method's try block, the failure reaches that method's caller instead
        // of being printed.
        DatabaseHelper myDbHelper = new DatabaseHelper(context.getApplicationContext());
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        return myDbHelper;
    }

    /**
     * Reads column 0 as the id, column 1 as the surah and column 2 as the ayah. This is the layout
     * that saveBookmark and deleteBookmark work against. An empty table gives an empty list.
     */
    public List<Bookmark> getBookmarks(Context context) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        Cursor c = myDbHelper.query("bookmark", null, null, null, null, null, null);
        List<Bookmark> bookmarks = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.setId(c.getInt(0));
                    bookmark.setSurahNumber(c.getInt(1));
                    bookmark.setAyahNumber(c.getInt(2));
                    bookmarks.add(bookmark);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return bookmarks;
    }

    /**
     * Binds the id string as a query argument and returns null when no bookmark has that id.
     */
    public Bookmark getBookmarkById(Context context, String id) {
        Bookmark bookmark = null;
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        Cursor c = myDbHelper.query("bookmark", null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                do {
                    bookmark = new Bookmark();
                    bookmark.setId(c.getInt(0));
                    bookmark.setSurahNumber(c.getInt(1));
                    bookmark.setAyahNumber(c.getInt(2));
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return bookmark;
    }
}
