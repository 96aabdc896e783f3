package com.alvifen.quranemajeedapp.org.tikenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    private static final String BISMILLAH = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650";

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
        assertEquals(287, rows.getAdapter().getItemCount());
        assertEquals(BISMILLAH, text(row(list, 0), R.id.ayah_text));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ayah_number).getVisibility());
        assertEquals("1", text(row(list, 1), R.id.ayah_number));
        assertEquals("Alif, Lam, Meem", text(row(list, 1), R.id.ayah_translation));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ayah_tafseer).getVisibility());

        View toolbar = list.findViewById(R.id.tool_bar);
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
        RecyclerView rows = list.findViewById(R.id.ayah_recycler_view);
        for (int position = 2; position < 40; position++) {
            View row = row(list, position);
            assertEquals("row " + position, View.VISIBLE, row.findViewById(R.id.ayah_number).getVisibility());
        }
    }

    @Test
    public void rowOptionsBookmarkShareAndCopyButTheHeaderOpensNone() throws Exception {
        AyahListActivity list = openInList(1);
        row(list, 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        row(list, 2).performClick();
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
        assertTrue(clipboard(list).startsWith(BISMILLAH + "\n\n"));
        assertTrue(clipboard(list).endsWith("\n\n[Quran 2:2]\nCopied from: http://share.example/app"));
    }

    @Test
    public void goToAyahScrollsTheListOrRefusesOutOfRange() throws Exception {
        AyahListActivity list = openInList(1);
        menu(list, R.id.action_goto_ayah);
        answer("0");
        assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 286", toast());
        answer("200");
        idle();
        RecyclerView rows = list.findViewById(R.id.ayah_recycler_view);
        assertNotNull(rows.findViewHolderForAdapterPosition(200));
    }
}
