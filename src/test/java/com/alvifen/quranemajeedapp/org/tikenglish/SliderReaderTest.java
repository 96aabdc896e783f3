package com.alvifen.quranemajeedapp.org.tikenglish;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.alvifen.quranemajeedapp.org.tikenglish.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Jobs 3, 5, 7 and 13 in the slider reader, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SliderReaderTest {

    private static final String BISMILLAH = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650";

    @Test
    public void pagesRunInReverseAndSaveTheLastReadWhilePaging() throws Exception {
        ViewActivity reader = openSurah(launch().get(), 1);
        ViewPager pager = reader.findViewById(R.id.pager);
        assertEquals(286, pager.getAdapter().getCount());
        assertEquals("\u0627\u0644\u0628\u0642\u0631\u0629   286", pager.getAdapter().getPageTitle(0));
        PageFragment first = page(reader);
        assertEquals("\u0627\u0644\u0645", first.ayah_text.getText().toString().replaceAll("[^\u0627-\u064a]", ""));
        assertEquals(View.VISIBLE, first.start_card.getVisibility());
        assertEquals(BISMILLAH, first.start_text.getText().toString());
        assertEquals("Alif, Lam, Meem", first.ayah_translation.getText().toString());
        assertEquals(View.GONE, first.tafseer_card.getVisibility());

        pager.setCurrentItem(0);
        idle();
        assertEquals(286, page(reader).getArguments().getInt("ayahNumber"));
        assertEquals(View.GONE, page(reader).start_card.getVisibility());
        assertEquals("2:286", Util.getLastRead(reader));
    }

    @Test
    public void ayahOptionsBookmarkShareCopyAndGoFullScreen() throws Exception {
        ViewActivity reader = openSurah(launch().get(), 1);
        page(reader).ayah_text.performClick();
        assertEquals(Arrays.asList("Save as Bookmark", "Share Ayah", "Copy Ayah", "Toggle Full Screen"), items());
        choose("Save as Bookmark");
        assertEquals("Bookmark created successfully", toast());
        page(reader).ayah_text.performClick();
        choose("Save as Bookmark");
        assertEquals("Already Bookmarked", toast());

        page(reader).ayah_text.performClick();
        choose("Share Ayah");
        choose("Share Ayah");
        assertTrue(shared(reader).startsWith(BISMILLAH + "\n\n"));

        page(reader).ayah_text.performClick();
        choose("Copy Ayah");
        choose("Copy Ayah");
        assertEquals("Ayah copied successfully", toast());
        assertTrue(clipboard(reader).endsWith("[Quran 2:1]\nCopied from: http://app.example/quran-tafseer"));

        page(reader).ayah_text.performClick();
        choose("Toggle Full Screen");
        assertEquals(View.GONE, reader.findViewById(R.id.tool_bar).getVisibility());
    }

    @Test
    public void goToAyahRefusesEmptyAndOutOfRangeNumbers() throws Exception {
        ViewActivity reader = openSurah(launch().get(), 1);
        menu(reader, R.id.action_goto_ayah);
        AlertDialog first = dialog();
        assertFalse(first.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        answer("287");
        assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 286", toast());
        assertNotSame(first, dialog());
        answer("255");
        assertEquals(255, page(reader).getArguments().getInt("ayahNumber"));
    }

    @Test
    public void tappingTheTranslationTogglesFullScreen() throws Exception {
        ViewActivity reader = openSurah(launch().get(), 1);
        page(reader).ayah_translation.performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.tool_bar).getVisibility());
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        page(reader).ayah_translation.performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tool_bar).getVisibility());
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
