/*
 * Drives the settings screen under Robolectric through the static AppDriver helpers and checks two
 * things. Each spinner pick must be written to the stored preferences that Util reads back
 * straight away. Theme and layout picks must take effect when a paused screen is restarted. Each
 * test launches a fresh MainActivity, opens settings from it and picks values, then restarts the
 * earlier screen and follows the activity it starts to inspect the new one.
 */
package com.alvifen.quranemajeedapp.org.tikenglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.alvifen.quranemajeedapp.org.tikenglish.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: every setting is saved at once, and themes and layouts take effect on coming back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachSettingIsSavedAtOnceAndTheDemoTextsFollow() throws Exception {
        // The helper returns the SettingsActivity it opened with the Arabic font size set to 40;
        // the later picks reuse that same screen through pick.
        SettingsActivity settings = setting(launch().get(), R.id.arabic_font_size_spinner, "40");
        TextView arabic = settings.findViewById(R.id.text_demo);
        TextView english = settings.findViewById(R.id.urdu_text_demo);
        // The stored size is checked while the settings screen is still open, so saving must
        // happen on the pick itself, not on leaving.
        assertEquals(40, (int) Util.getArabicTextFontSize(settings));
        // The demo text takes the chosen number as its size; the 0.1 delta allows for float
        // rounding.
        assertEquals(40f, arabic.getTextSize(), 0.1f);
        pick(settings, R.id.english_font_size_spinner, "20");
        assertEquals(20f, english.getTextSize(), 0.1f);
        // Each Arabic font name must be stored exactly as picked, and the demo text must still
        // have a typeface after every switch.
        for (String font : new String[]{"NOORE_HUDA", "NOORE_HIRA", "PDMS_Saleem"}) {
            pick(settings, R.id.arabic_font_spinner, font);
            assertEquals(font, Util.getArabicTextFont(settings));
            assertNotNull(arabic.getTypeface());
        }
        for (String font : new String[]{"Roboto", "Open Sans", "Calibri", "Segoe UI"}) {
            pick(settings, R.id.english_font_spinner, font);
            assertEquals(font, Util.getEnglishFont(settings));
        }
        // Colour picks are checked against the theme colour resources, so the demo text must show
        // the colour the spinner names.
        pick(settings, R.id.english_text_color_spinner, "Teal");
        assertEquals(ContextCompat.getColor(settings, R.color.colorPrimary_Teal), english.getCurrentTextColor());
        pick(settings, R.id.arabic_text_color_spinner, "Maroon");
        assertEquals(ContextCompat.getColor(settings, R.color.colorPrimary_Maroon), arabic.getCurrentTextColor());
        pick(settings, R.id.view_mode_spinner, "Quran");
        pick(settings, R.id.layout_spinner, "List");
        pick(settings, R.id.screen_options_spinner, "Disabled");
        pick(settings, R.id.auto_save_spinner, "Disabled");
        // The four stored values are joined with bars so that one assertion reports them all at
        // once, here Quran|List|Disabled|Disabled.
        assertEquals("Quran|List|Disabled|Disabled", Util.getViewMode(settings) + "|" + Util.getLayout(settings) + "|"
                + Util.getScreenOnOption(settings) + "|" + Util.getAutoSave(settings));
    }

    @Test
    public void themeChangeRestartsTheScreensAndTheDarkThemeKeepsItsTextColour() throws Exception {
        // The main screen is kept as a controller so it can be paused, stopped and restarted
        // around the theme change.
        ActivityController<MainActivity> index = launch();
        SettingsActivity settings = setting(index.get(), R.id.arabic_text_color_spinner, "Green");
        // Stopping it first puts it in the state of a screen under settings, so the restart below
        // is the moment it meets the new theme.
        index.pause().stop();
        // Changing the theme finishes the settings screen and starts a new SettingsActivity, which
        // is how settings redraws itself in the new theme.
        pick(settings, R.id.theme_spinner, "Dark");
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // On restart the old main screen finishes itself; follow picks up the MainActivity it
        // started in its place.
        index.restart();
        assertTrue(index.get().isFinishing());
        MainActivity dark = AppDriver.<MainActivity>follow(index.get()).get();
        assertEquals(ContextCompat.getColor(dark, R.color.colorPrimary_Dark),
                ((ColorDrawable) dark.findViewById(R.id.tool_bar).getBackground()).getColor());
        // The first surah row's name must use the dark theme's text colour, even though the Arabic
        // text colour was set to Green above.
        TextView name = ((RecyclerView) dark.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals(ContextCompat.getColor(dark, R.color.text_colorDark), name.getCurrentTextColor());
    }

    @Test
    public void layoutChangeHandsEachReaderOverToTheOtherAtTheSameSurah() throws Exception {
        MainActivity main = launch().get();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        ActivityController<ViewActivity> slider = follow(main);
        slider.pause().stop();
        // The layout switches to List while the slider is stopped, so on restart the slider hands
        // over to AyahListActivity.
        setting(slider.get(), R.id.layout_spinner, "List");
        slider.restart();
        assertTrue(slider.get().isFinishing());
        ActivityController<AyahListActivity> list = follow(slider.get());
        // The subtitle proves the list opened at the same surah the slider showed.
        assertEquals("3 - Ali 'Imran", list.get().getSupportActionBar().getSubtitle());

        list.pause().stop();
        setting(list.get(), R.id.layout_spinner, "Slider");
        list.restart();
        assertTrue(list.get().isFinishing());
        // Going back to Slider makes the list finish and start ViewActivity, passing the surah
        // number as the string extra surahNumber.
        Intent handed = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), handed.getComponent().getClassName());
        assertEquals("3", handed.getStringExtra("surahNumber"));
    }

    @Test
    public void everyThemeGivesTheScreensItsColour() throws Exception {
        // The two arrays are parallel: themes[i] must paint the toolbar with colours[i], for
        // example Navy with colorPrimary_Blue3.
        String[] themes = {"Light", "Dark", "Blue", "Green", "Red", "Indigo", "Navy", "Purple", "Pink", "Maroon", "Teal"};
        int[] colours = {R.color.colorPrimary, R.color.colorPrimary_Dark, R.color.colorPrimary_Blue1, R.color.colorPrimary_Green2,
                R.color.colorPrimary_Red, R.color.colorPrimary_Blue2, R.color.colorPrimary_Blue3, R.color.colorPrimary_Purple,
                R.color.colorPrimary_Pink, R.color.colorPrimary_Maroon, R.color.colorPrimary_Teal};
        for (int i = 0; i < themes.length; i++) {
            SettingsActivity settings = setting(launch().get(), R.id.theme_spinner, themes[i]);
            // The settings screen restarts itself only when the theme actually changes, so when it
            // is not finishing it is still the screen to inspect.
            Activity shown = settings.isFinishing() ? follow(settings).get() : settings;
            int expected = ContextCompat.getColor(shown, colours[i]);
            assertEquals(themes[i], expected, ((ColorDrawable) shown.findViewById(R.id.tool_bar).getBackground()).getColor());
            // A freshly launched main screen must show the same colour, proving the theme was
            // stored and not only applied to the open screen.
            assertEquals(themes[i], expected, ((ColorDrawable) launch().get().findViewById(R.id.tool_bar).getBackground()).getColor());
        }
    }
}
