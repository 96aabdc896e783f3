/*
 * Follows one bookmark from the slider reader into the bookmarks screen and back out. One
 * MainActivity stays alive throughout and opens each screen from its menu, with AppDriver.follow
 * building the activity that each tap started. The bookmark is saved in a reader and listed and
 * deleted in BookmarksActivity. recreate checks that the list is read back from storage and not
 * only kept in memory.
 */
package com.alvifen.quranemajeedapp.org.tikenglish;

import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import static com.alvifen.quranemajeedapp.org.tikenglish.AppDriver.*;
import static org.junit.Assert.assertEquals;

/** Job 10: bookmarks saved from a reader are listed, open in the reader, survive, and can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /** The databases that the framework counts as open and not yet closed. */
    private static int openDatabases() throws Exception {
        // Reads the framework's private static map of open databases by reflection. Each entry is
        // one database that has not yet been closed.
        Field active = SQLiteDatabase.class.getDeclaredField("sActiveDatabases");
        active.setAccessible(true);
        return ((Map<?, ?>) active.get(null)).size();
    }

    @Test
    public void savedBookmarksAreListedOpenedKeptAndDeleted() throws Exception {
        MainActivity main = launch().get();
        menu(main, R.id.action_bookmark);
        ActivityController<BookmarksActivity> empty = follow(main);
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.no_bookmarks).getVisibility());

        // The pager is then moved to item 283, which is saved below as Ayah 3, so its items run
        // opposite to ayah order.
        ViewActivity reader = openSurah(main, 1);
        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(283);
        idle();
        // The count is taken after the page settles, so only the databases opened while saving the
        // bookmark can change it.
        int open = openDatabases();
        page(reader).ayah_text.performClick();
        choose("Save as Bookmark");
        // An equal count means that any database the save opened was closed again.
        assertEquals(open, openDatabases());

        menu(main, R.id.action_bookmark);
        ActivityController<BookmarksActivity> controller = follow(main);
        BookmarksActivity bookmarks = controller.get();
        RecyclerView rows = bookmarks.findViewById(R.id.recycler_view_bookmark);
        // Position 0 is the only bookmark, because the list was empty before the save.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, bookmarks.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals("Surah 2 : Ayah 3", ((TextView) row.findViewById(R.id.bookmark_text)).getText().toString());

        row.findViewById(R.id.bookmark_text).performClick();
        ViewActivity opened = AppDriver.<ViewActivity>follow(bookmarks).get();
        // The id tag on the row text makes the reader open at ayah 3.
        assertEquals(3, page(opened).getArguments().getInt("ayahNumber"));

        // recreate builds a fresh activity, so the row has to come from the stored bookmark.
        bookmarks = controller.recreate().get();
        rows = bookmarks.findViewById(R.id.recycler_view_bookmark);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmark_delete).performClick();
        // Deleting through the row's button empties the list at once and shows the empty-state
        // view again.
        assertEquals(0, ((RecyclerView) bookmarks.findViewById(R.id.recycler_view_bookmark)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.no_bookmarks).getVisibility());
    }
}
