/*
 * Checks the surah index on MainActivity and the screens it opens. Each test starts from a fresh
 * launch. Settings picked through AppDriver.setting stay in effect for the rest of that test, so
 * the chosen layout decides whether a row opens ViewActivity or AyahListActivity. Index rows are
 * addressed by adapter position, which is the surah number minus one.
 */
package com.alvifen.quranemajeedapp.org.tikenglish;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvifen.quranemajeedapp.org.tikenglish.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 9 and 14: the surah index, opening a surah, last read, and the app's store and share items. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void indexListsEverySurahInTheChosenTextColour() {
        MainActivity main = launch().get();
        assertEquals("Tafseer Ibn-e-Kaseer", main.getSupportActionBar().getTitle());
        RecyclerView index = main.findViewById(R.id.recycler_view);
        assertEquals(114, index.getAdapter().getItemCount());
        View first = index.findViewHolderForAdapterPosition(0).itemView;
        TextView name = first.findViewById(R.id.name);
        assertEquals("1", ((TextView) first.findViewById(R.id.number)).getText().toString());
        assertEquals("Al-Fatihah", name.getText().toString());
        assertEquals("Verses: 7 - meccan", ((TextView) first.findViewById(R.id.chapters_count)).getText().toString());
        assertEquals("\u0627\u0644\u0641\u0627\u062a\u062d\u0629", ((TextView) first.findViewById(R.id.name_arabic)).getText().toString());
        // Under the launch settings, the row's name must be drawn in the text_color resource.
        assertEquals(ContextCompat.getColor(main, R.color.text_color), name.getCurrentTextColor());

        View toolbar = main.findViewById(R.id.tool_bar);
        View fab = main.findViewById(R.id.fab);
        // Scrolling down 300 pixels must slide the toolbar up by its full height and push the fab
        // more than its own height downward.
        index.scrollBy(0, 300);
        idle();
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0.5f);
        assertTrue(fab.getTranslationY() > fab.getHeight());
        // A shorter scroll back up must bring the sum of both translations back to zero, within
        // half a pixel.
        index.scrollBy(0, -100);
        idle();
        assertEquals(0f, toolbar.getTranslationY() + fab.getTranslationY(), 0.5f);
    }

    @Test
    public void rowOpensTheSurahInTheReaderTheLayoutNames() throws Exception {
        MainActivity main = launch().get();
        ViewActivity slider = openSurah(main, 1);
        // Row 1 is surah 2, and the reader opens at item 285. Because the items count down from
        // the last ayah, that item holds ayah 1.
        assertEquals(285, ((ViewPager) slider.findViewById(R.id.pager)).getCurrentItem());

        // setting also goes through main's menu. The List choice is kept, so the next row tapped
        // opens the list reader.
        setting(main, R.id.layout_spinner, "List");
        AyahListActivity list = openSurah(main, 112);
        // Row 112 is surah 113, and the subtitle joins the number and the name with " - ".
        assertEquals("113 - Al-Falaq", list.getSupportActionBar().getSubtitle());
    }

    @Test
    public void lastReadOpensTheSavedAyahFromTheButtonAndTheMenu() throws Exception {
        MainActivity main = launch().get();
        // On a fresh launch the button opens surah 1 at pager item 6. With seven ayat counted down
        // from the last, item 6 is ayah 1.
        main.findViewById(R.id.fab).performClick();
        ViewActivity reader = AppDriver.<ViewActivity>follow(main).get();
        assertEquals("1", reader.getIntent().getStringExtra("surahNumber"));
        assertEquals(6, ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem());

        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(2);
        // Moving the first reader to item 2, which is ayah 5 of 7, updates the saved last read
        // that this menu item then opens.
        menu(main, R.id.action_last_read);
        ViewActivity again = AppDriver.<ViewActivity>follow(main).get();
        assertEquals(5, page(again).getArguments().getInt("ayahNumber"));
    }

    @Test
    public void storeAndShareItemsSendTheirIntents() {
        MainActivity main = launch().get();
        menu(main, R.id.action_rate_app);
        // The rate item must target the store page of the app's own package.
        assertEquals("market://details?id=com.alvifen.quranemajeedapp.org.tikenglish",
                shadowOf(main).getNextStartedActivity().getDataString());
        menu(main, R.id.action_more_apps);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://dev?id="));
        menu(main, R.id.action_share_app);
        // shared reads the text carried inside the chooser intent that the share item started.
        assertTrue(shared(main).contains("Install 'Tafseer Ibn-e-Kaseer' from following Play Store Link"));
    }
}
