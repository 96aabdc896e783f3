/*
 * Exercises the slider reader, a ViewActivity paging PageFragment views in a ViewPager, under
 * Robolectric. The AppDriver helpers open a surah from the main list, click ayah text, choose from
 * the option dialogs and read back toasts, shared text and the clipboard. The tests cover page
 * order, saving the last read ayah, the ayah menu and its share and copy texts, the go-to-ayah
 * dialog, full-screen toggling, and how view mode and tafseer text decide which cards appear. The
 * index passed to openSurah is a list position, so 1 opens surah 2.
 */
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

    @Test
    public void pagesRunInReverseAndSaveTheLastReadWhilePaging() throws Exception {
        // Position 1 in the list opens surah 2, which has 286 pages, one per ayah.
        ViewActivity reader = openSurah(launch().get(), 1);
        ViewPager pager = reader.findViewById(R.id.pager);
        assertEquals(286, pager.getAdapter().getCount());
        // Page 0's title ends with 286 because pages run in reverse: position i shows ayah 286 -
        // i.
        assertEquals("\u0627\u0644\u0628\u0642\u0631\u0629   286", pager.getAdapter().getPageTitle(0));
        // The page shown on opening is ayah 1, so the reader starts at the last position of the
        // pager, not at page 0.
        PageFragment first = page(reader);
        // Every character outside the range in the class is removed before comparing, so only
        // those letters are checked.
        assertEquals("\u0627\u0644\u0645", first.ayah_text.getText().toString().replaceAll("[^\u0627-\u064a]", ""));
        assertEquals(View.VISIBLE, first.start_card.getVisibility());
        assertEquals(BISMILLAH, first.start_text.getText().toString());
        assertEquals("Alif, Lam, Meem", first.ayah_translation.getText().toString());
        // No tafseer was stored for this ayah, so the tafseer card stays hidden.
        assertEquals(View.GONE, first.tafseer_card.getVisibility());
        // With default settings the reader window keeps the screen on.
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Moving to position 0 shows ayah 286 and hides the bismillah card, and with auto save at
        // its default it stores 2:286 as last read.
        pager.setCurrentItem(0);
        idle();
        assertEquals(286, page(reader).getArguments().getInt("ayahNumber"));
        assertEquals(View.GONE, page(reader).start_card.getVisibility());
        assertEquals("2:286", Util.getLastRead(reader));
    }

    @Test
    public void ayahOptionsBookmarkShareCopyAndGoFullScreen() throws Exception {
        ViewActivity reader = openSurah(launch().get(), 1);
        // A click on the ayah text opens the options list; with default settings it has four
        // entries and no Mark Last Read.
        page(reader).ayah_text.performClick();
        assertEquals(Arrays.asList("Save as Bookmark", "Share Ayah", "Copy Ayah", "Toggle Full Screen"), items());
        choose("Save as Bookmark");
        assertEquals("Bookmark created successfully", toast());
        // Bookmarking the same ayah a second time is refused with a different toast.
        page(reader).ayah_text.performClick();
        choose("Save as Bookmark");
        assertEquals("Already Bookmarked", toast());

        page(reader).ayah_text.performClick();
        // Share and Copy each open a second list of variants, so the same label is chosen twice to
        // take the plain variant.
        choose("Share Ayah");
        choose("Share Ayah");
        assertTrue(shared(reader).startsWith(BISMILLAH + "\n\n"));

        page(reader).ayah_text.performClick();
        choose("Copy Ayah");
        choose("Copy Ayah");
        assertEquals("Ayah copied successfully", toast());
        // The copied text ends with the surah and ayah reference and then the app link.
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
        // While the field is empty the OK button is disabled, so no number can be sent.
        assertFalse(first.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // 287 is one past the last ayah of surah 2, so it is refused with a toast and a new dialog
        // replaces the first for another try.
        answer("287");
        assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 286", toast());
        assertNotSame(first, dialog());
        answer("255");
        // A valid number moves the pager to that ayah.
        assertEquals(255, page(reader).getArguments().getInt("ayahNumber"));
    }

    @Test
    public void tappingTheTranslationTogglesFullScreen() throws Exception {
        ViewActivity reader = openSurah(launch().get(), 1);
        // The translation text toggles full screen both ways: the first click hides the toolbar
        // and sets FLAG_FULLSCREEN, and the second restores both.
        page(reader).ayah_translation.performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.tool_bar).getVisibility());
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        page(reader).ayah_translation.performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tool_bar).getVisibility());
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Opens surah 2 in the slider after giving ayah 2:1 tafseer text. */
    private static ViewActivity surahTwoWithTafseer() throws Exception {
        MainActivity main = launch().get();
        // The tafseer is stored before the surah is opened, so the first page is built with it.
        putTafseer(main, 2, 1, TAFSEER);
        return openSurah(main, 1);
    }

    /**
     * Runs one share or copy from the current page and returns what it produced: the shared text
     * when the menu label starts with Share, otherwise the clipboard.
     */
    private static String output(ViewActivity reader, String menu, String variant) {
        page(reader).ayah_text.performClick();
        choose(menu);
        choose(variant);
        return menu.startsWith("Share") ? shared(reader) : clipboard(reader);
    }

    @Test
    public void eachShareAndCopyVariantKeepsAndStripsWhatItsRuleSays() throws Exception {
        ViewActivity reader = surahTwoWithTafseer();
        // Every variant starts with the bismillah, the ayah text and a blank line, since 2:1 is
        // not the first ayah of surah 1 or 9.
        String head = BISMILLAH + "\n\n" + page(reader).ayah_text.getText() + "\n\n";
        String sent = "\nSent Via: http://app.example/quran-tafseer";
        String copied = "\nCopied from: http://app.example/quran-tafseer";
        // Plain share leaves the translation out while plain copy below includes it; share texts
        // end with Sent Via and copy texts with Copied from.
        assertEquals(head + "[Quran 2:1]" + sent, output(reader, "Share Ayah", "Share Ayah"));
        assertEquals(head + "Alif, Lam, Meem\n\n[Quran 2:1]" + sent, output(reader, "Share Ayah", "Share Ayah With Translation"));
        // Shared tafseer comes in a stripped form, while the copy variant at the end keeps the
        // markup, carriage returns and bracketed numeral.
        assertEquals(head + "Alif, Lam, Meem\n\nIbn Kathir said:\nmorenlines\n\n[Tafseer Ibn-e-Kaseer 2:1]" + sent,
                output(reader, "Share Ayah", "Share Ayah With Tafseer"));
        assertEquals(head + "Alif, Lam, Meem\n\n[Quran 2:1]" + copied, output(reader, "Copy Ayah", "Copy Ayah"));
        assertEquals(head + "Alif, Lam, Meem\n\n[Tafseer Ibn-e-Kaseer 2:1]" + copied, output(reader, "Copy Ayah", "Copy Ayah With Translation"));
        assertEquals(head + "Alif, Lam, Meem\n\n<b>Ibn</b> Kathir said:\r\n\r\n\r\n(\u0661) more\nlines\n\n[Tafseer Ibn-e-Kaseer 2:1]" + copied,
                output(reader, "Copy Ayah", "Copy Ayah With Tafseer"));
    }

    @Test
    public void bismillahPrefixIsLeftOutOnlyOnTheFirstAyahOfSurahsOneAndNine() throws Exception {
        MainActivity main = launch().get();
        // Position 0 opens surah 1, whose first ayah gets neither the bismillah card nor the
        // bismillah prefix in shared text.
        ViewActivity fatihah = openSurah(main, 0);
        assertEquals(View.GONE, page(fatihah).start_card.getVisibility());
        assertTrue(output(fatihah, "Share Ayah", "Share Ayah").startsWith(page(fatihah).ayah_text.getText().toString()));
        ((ViewPager) fatihah.findViewById(R.id.pager)).setCurrentItem(5);
        idle();
        assertTrue(output(fatihah, "Copy Ayah", "Copy Ayah").startsWith(BISMILLAH + "\n\n"));
        // Position 8 opens surah 9, which also leaves the prefix out on its first ayah.
        ViewActivity tawbah = openSurah(main, 8);
        assertEquals(View.GONE, page(tawbah).start_card.getVisibility());
        assertTrue(output(tawbah, "Copy Ayah", "Copy Ayah").startsWith(page(tawbah).ayah_text.getText().toString()));
    }

    @Test
    public void viewModeChoosesTheCardsAndTafseerIsRenderedAsHtml() throws Exception {
        ViewActivity reader = surahTwoWithTafseer();
        ViewPager pager = reader.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, page(reader).tafseer_card.getVisibility());
        // The shown text differs from what was stored, so the tafseer goes through HTML rendering
        // before display.
        assertEquals("Ibn Kathir\\ said:\nmore\\nlines", page(reader).ayah_tafseer.getText().toString());
        // Position 284 is ayah 2, which has no tafseer, so its card stays hidden.
        PageFragment second = (PageFragment) pager.getAdapter().instantiateItem(pager, 284);
        assertEquals(View.GONE, second.tafseer_card.getVisibility());

        MainActivity main = launch().get();
        // Quran And Translation shows the translation card and hides the tafseer card; Quran below
        // hides both.
        setting(main, R.id.view_mode_spinner, "Quran And Translation");
        PageFragment translation = page(openSurah(main, 1));
        assertEquals(View.VISIBLE, translation.translation_card.getVisibility());
        assertEquals(View.GONE, translation.tafseer_card.getVisibility());
        setting(main, R.id.view_mode_spinner, "Quran");
        PageFragment quran = page(openSurah(main, 1));
        assertEquals(View.GONE, quran.translation_card.getVisibility());
        assertEquals(View.GONE, quran.tafseer_card.getVisibility());
    }

    @Test
    public void markLastReadIsOfferedAndPagingSavesNothingOnlyWithAutoSaveOff() throws Exception {
        MainActivity main = launch().get();
        // With auto save off, paging must not store a position.
        setting(main, R.id.auto_save_spinner, "Disabled");
        ViewActivity reader = openSurah(main, 1);
        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(280);
        idle();
        assertEquals("1:1", Util.getLastRead(reader));
        page(reader).ayah_text.performClick();
        // Mark Last Read heads the options only in this mode, and choosing it stores 2:6 at once.
        assertEquals(Arrays.asList("Mark Last Read", "Save as Bookmark", "Share Ayah", "Copy Ayah", "Toggle Full Screen"), items());
        choose("Mark Last Read");
        assertEquals("Last Read - Updated", toast());
        assertEquals("2:6", Util.getLastRead(reader));
    }
}
