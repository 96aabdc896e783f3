/*
 * Tests the jump dialog reached from MainActivity's menu, where AppDriver.answer fills the surah
 * and ayah fields in order and taps OK. Valid input starts a reader at that ayah in whichever
 * layout is chosen. Invalid input shows a toast and a fresh dialog and starts nothing. Both
 * readers must show the text from Util.CORRECTIONS under the key "surah:ayah".
 */
package com.alvifen.quranemajeedapp.org.tikenglish;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvifen.quranemajeedapp.org.tikenglish.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: jumping to any ayah, its refusals, and the 11:41 correction that both readers show there. */
@RunWith(RobolectricTestRunner.class)
public class JumpTest {

    @Test
    public void jumpOpensTheSliderAtTheAyahWithItsCorrectedText() throws Exception {
        MainActivity main = launch().get();
        menu(main, R.id.action_jump);
        // Surah 11, ayah 41, which is the key "11:41" used below.
        answer("11", "41");
        ViewActivity reader = AppDriver.<ViewActivity>follow(main).get();
        assertEquals(41, page(reader).getArguments().getInt("ayahNumber"));
        // The page must show the correction text, not the stored text.
        assertEquals(Util.CORRECTIONS.get("11:41"), page(reader).ayah_text.getText().toString());
    }

    @Test
    public void listReaderShowsTheCorrectedText() throws Exception {
        MainActivity main = launch().get();
        setting(main, R.id.layout_spinner, "List");
        menu(main, R.id.action_jump);
        answer("11", "41");
        AyahListActivity reader = AppDriver.<AyahListActivity>follow(main).get();
        // In the list reader, position 41 holds ayah 41, because position 0 is the surah's header
        // row.
        assertEquals(Util.CORRECTIONS.get("11:41"), ((TextView) row(reader, 41).findViewById(R.id.ayah_text)).getText().toString());
    }

    @Test
    public void jumpRefusesMissingOrOutOfRangeNumbersAndAsksAgain() {
        MainActivity main = launch().get();
        menu(main, R.id.action_jump);
        String surah = "Invalid Input: Enter Surah Number between 1 and 114";
        String ayah = "Invalid Input: Enter Ayah Number between 1 and 286 for Surah No. 2 Al-Baqarah";
        // Each row holds the surah input, the ayah input and the expected toast. An empty surah or
        // 115 fails the surah check. For surah 2, an empty ayah or 287, one past its 286 ayat,
        // fails the ayah check.
        String[][] refused = {{"", "1", surah}, {"115", "1", surah}, {"2", "", ayah}, {"2", "287", ayah}};
        for (int i = 0; i < refused.length; i++) {
            AlertDialog asked = dialog();
            answer(refused[i][0], refused[i][1]);
            assertEquals(refused[i][2], toast());
            // A different dialog object shows that the dialog was opened anew after each refusal.
            assertNotSame(asked, dialog());
        }
        // None of the refusals may start a reader.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
