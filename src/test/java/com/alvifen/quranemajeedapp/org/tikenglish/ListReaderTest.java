/*
 * Exercises AyahListActivity, opened from the index once the List layout is chosen. Surah 2 has a
 * header row at position 0 that shows the bismillah with no number, so position n holds ayah n.
 * Surahs 1 and 9 have no header, so position n holds ayah n + 1. Tapping a row opens an options
 * dialog whose share and copy entries each open a second dialog of variants, and the resulting
 * text is read back through AppDriver.
 */
package com.alvifen.quranemajeedapp.org.tikenglish;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.alvifen.quranemajeedapp.org.tikenglish.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 4, 6 and 7 in the list reader, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListReaderTest {

    /**
     * Each call starts a new MainActivity and sets the layout before tapping the index row.
     */
    private static AyahListActivity openInList(int row) throws Exception {
        MainActivity main = launch().get();
        setting(main, R.id.layout_spinner, "List");
        return openSurah(main, row);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheHeaderAndOneRowPerAyahAndHidesTheToolbarOnScroll() throws Exception {
        AyahListActivity list = openInList(1);
        RecyclerView rows = list.findViewById(R.id.ayah_recycler_view);
        // 286 ayat plus the one header row.
        assertEquals(287, rows.getAdapter().getItemCount());
        assertEquals(BISMILLAH, text(row(list, 0), R.id.ayah_text));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ayah_number).getVisibility());
        assertEquals("1", text(row(list, 1), R.id.ayah_number));
        assertEquals("Alif, Lam, Meem", text(row(list, 1), R.id.ayah_translation));
        // The tafseer view stays hidden here because the bundled data has no tafseer for this
        // ayah.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ayah_tafseer).getVisibility());

        View toolbar = list.findViewById(R.id.tool_bar);
        // Same 300-down, 100-up pattern as the index: the toolbar must hide fully and then come
        // back.
        rows.scrollBy(0, 300);
        idle();
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0.5f);
        rows.scrollBy(0, -100);
        idle();
        assertEquals(0f, toolbar.getTranslationY(), 0.5f);
    }

    @Test
    public void recycledHeaderRowsShowTheirAyahNumberAgain() throws Exception {
        AyahListActivity list = openInList(1);
        // Scrolling down recycles views, including the header's view whose number is GONE, so
        // every ayah row reached must show its number again.
        for (int position = 2; position < 40; position++) {
            View row = row(list, position);
            assertEquals("row " + position, View.VISIBLE, row.findViewById(R.id.ayah_number).getVisibility());
        }
    }

    @Test
    public void rowOptionsBookmarkShareAndCopyButTheHeaderOpensNone() throws Exception {
        AyahListActivity list = openInList(1);
        // The header is not an ayah, so tapping it must open no dialog.
        row(list, 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        row(list, 2).performClick();
        // Row 2 is ayah 2. Under the default settings the options offer no Mark Last Read entry.
        assertEquals(Arrays.asList("Save as Bookmark", "Share Ayah", "Copy Ayah"), items());
        choose("Save as Bookmark");
        assertEquals("Bookmark created successfully", toast());

        row(list, 2).performClick();
        choose("Share Ayah");
        choose("Share Ayah With Translation");
        assertTrue(shared(list).endsWith("a guidance for those conscious of Allah\n\n[Quran 2:2]\nSent Via: http://share.example/app"));

        row(list, 2).performClick();
        choose("Copy Ayah");
        choose("Copy Ayah");
        // For surah 2, the copied text starts with the bismillah and a blank line.
        assertTrue(clipboard(list).startsWith(BISMILLAH + "\n\n"));
        assertTrue(clipboard(list).endsWith("\n\n[Quran 2:2]\nCopied from: http://share.example/app"));
    }

    @Test
    public void goToAyahScrollsTheListOrRefusesOutOfRange() throws Exception {
        AyahListActivity list = openInList(1);
        menu(list, R.id.action_goto_ayah);
        // Ayah 0 is below the 1 to 286 range, so a toast appears, and the next answer goes to
        // whichever dialog is then showing.
        answer("0");
        assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 286", toast());
        answer("200");
        idle();
        RecyclerView rows = list.findViewById(R.id.ayah_recycler_view);
        // Position 200 holds ayah 200, so a holder there means the list scrolled to it.
        assertNotNull(rows.findViewHolderForAdapterPosition(200));
    }

    private static String output(AyahListActivity list, int position, String menu, String variant) {
        row(list, position).performClick();
        choose(menu);
        choose(variant);
        // Share variants are read from the chooser intent, and copy variants from the clipboard.
        return menu.startsWith("Share") ? shared(list) : clipboard(list);
    }

    @Test
    public void eachShareAndCopyVariantKeepsAndStripsWhatItsRuleSays() throws Exception {
        MainActivity main = launch().get();
        // The tafseer is written before the reader opens, so that row 1 loads it.
        putTafseer(main, 2, 1, TAFSEER);
        setting(main, R.id.layout_spinner, "List");
        AyahListActivity list = openSurah(main, 1);
        // Each output starts with the bismillah, a blank line, the ayah text and another blank
        // line.
        String head = BISMILLAH + "\n\n" + text(row(list, 1), R.id.ayah_text) + "\n\n";
        String sent = "\nSent Via: http://share.example/app";
        String copied = "\nCopied from: http://share.example/app";
        // Traced from TAFSEER for sharing: the tags are removed, the backslash after Kathir is
        // removed, the literal backslash-n loses its backslash to give "morenlines", the three CR
        // LF pairs become one newline, and "(1)" with its following space is dropped. A source
        // line is appended at the end.
        String tafseer = "Alif, Lam, Meem\n\nIbn Kathir said:\nmorenlines\n\n[Tafseer Ibn-e-Kaseer 2:1]";
        assertEquals(head + "[Quran 2:1]" + sent, output(list, 1, "Share Ayah", "Share Ayah"));
        assertEquals(head + "Alif, Lam, Meem\n\n[Quran 2:1]" + sent, output(list, 1, "Share Ayah", "Share Ayah With Translation"));
        assertEquals(head + tafseer + sent, output(list, 1, "Share Ayah", "Share Ayah With Tafseer"));
        assertEquals(head + "[Quran 2:1]" + copied, output(list, 1, "Copy Ayah", "Copy Ayah"));
        assertEquals(head + "Alif, Lam, Meem\n\n[Quran 2:1]" + copied, output(list, 1, "Copy Ayah", "Copy Ayah With Translation"));
        assertEquals(head + tafseer + copied, output(list, 1, "Copy Ayah", "Copy Ayah With Tafseer"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ayah_tafseer).getVisibility());
        // The row shows the tafseer with the tags removed, the CR LF run reduced to one newline
        // and "(1)" dropped, but with both backslashes kept.
        assertEquals("Ibn Kathir\\ said:\nmore\\nlines", text(row(list, 1), R.id.ayah_tafseer));
    }

    @Test
    public void surahsOneAndNineHaveNoHeaderAndKeepTheirAyahWhenTheUserComesBack() throws Exception {
        AyahListActivity fatihah = openInList(0);
        // In surah 1, position 0 is ayah 1, so the first row shows a number.
        assertEquals("1", text(row(fatihah, 0), R.id.ayah_number));
        // Sharing ayah 1 of surah 1 puts no bismillah in front, while copying ayah 2 does.
        assertTrue(output(fatihah, 0, "Share Ayah", "Share Ayah").startsWith(text(row(fatihah, 0), R.id.ayah_text)));
        assertTrue(output(fatihah, 1, "Copy Ayah", "Copy Ayah").startsWith(BISMILLAH + "\n\n" + text(row(fatihah, 1), R.id.ayah_text)));

        MainActivity main = launch().get();
        menu(main, R.id.action_jump);
        // The List layout is still chosen in this test, so the jump opens the list reader.
        answer("9", "30");
        ActivityController<AyahListActivity> tawbah = follow(main);
        RecyclerView rows = tawbah.get().findViewById(R.id.ayah_recycler_view);
        // With no header row, ayah 30 of surah 9 sits at position 29.
        assertEquals(29, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        for (int i = 0; i < 2; i++) {
            // Two full stop-and-restart rounds must leave the list at the same ayah.
            tawbah.pause().stop().restart().start().resume();
            idle();
            assertEquals(29, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        }
        assertEquals("30", text(rows.findViewHolderForAdapterPosition(29).itemView, R.id.ayah_number));
    }

    @Test
    public void autoSaveStoresTheAyahOfTheLastBoundRow() throws Exception {
        AyahListActivity fatihah = openInList(0);
        RecyclerView rows = fatihah.findViewById(R.id.ayah_recycler_view);
        // The test treats the last laid-out child as the last row that was bound.
        View lastBound = rows.getChildAt(rows.getChildCount() - 1);
        // The last read is stored as "surah:ayah".
        assertEquals("1:" + text(lastBound, R.id.ayah_number), Util.getLastRead(fatihah));
    }

    @Test
    public void viewModeChoosesTheRowsParts() throws Exception {
        MainActivity main = launch().get();
        setting(main, R.id.layout_spinner, "List");
        // Quran mode hides both the translation and the tafseer, while Quran And Translation shows
        // only the translation.
        setting(main, R.id.view_mode_spinner, "Quran");
        View quran = row(openSurah(main, 1), 1);
        assertEquals(View.GONE, quran.findViewById(R.id.ayah_translation).getVisibility());
        assertEquals(View.GONE, quran.findViewById(R.id.ayah_tafseer).getVisibility());
        setting(main, R.id.view_mode_spinner, "Quran And Translation");
        View translation = row(openSurah(main, 1), 1);
        assertEquals(View.VISIBLE, translation.findViewById(R.id.ayah_translation).getVisibility());
        assertEquals(View.GONE, translation.findViewById(R.id.ayah_tafseer).getVisibility());
    }

    @Test
    public void markLastReadIsOfferedOnlyWithAutoSaveOff() throws Exception {
        MainActivity main = launch().get();
        setting(main, R.id.layout_spinner, "List");
        // With auto-save off, the row options gain Mark Last Read as the first entry.
        setting(main, R.id.auto_save_spinner, "Disabled");
        AyahListActivity list = openSurah(main, 1);
        row(list, 4).performClick();
        assertEquals(Arrays.asList("Mark Last Read", "Save as Bookmark", "Share Ayah", "Copy Ayah"), items());
        choose("Mark Last Read");
        assertEquals("Last Read - Updated", toast());
        // Row 4 of surah 2 is ayah 4, so "2:4" is saved.
        assertEquals("2:4", Util.getLastRead(list));
    }
}
