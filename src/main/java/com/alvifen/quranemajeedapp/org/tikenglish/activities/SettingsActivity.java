/*
 * Shows each stored display preference in a spinner and writes a new value back through Util as
 * soon as the user picks one. onCreate applies the stored theme before inflating the layout. Each
 * initialize method then fills its option list, attaches an adapter and preselects the saved value
 * by that value's index in the list. A single onItemSelected handles every spinner, telling them
 * apart by view id. It saves the choice and refreshes the Arabic or English demo text when a font,
 * size or colour changes, and it restarts the activity when the theme changes.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * These two demo views preview the current Arabic and English font, size and colour, and they
     * are updated in place by onItemSelected.
     */
    TextView textDemoArabic;
    TextView textDemoEnglish;
    /**
     * Each list holds one spinner's options. The same strings are saved as the preference value
     * and searched with indexOf to preselect it, so list order defines spinner positions.
     */
    List<String> arabicfonts = new ArrayList<String>();
    List<String> arabicfontSizes = new ArrayList<String>();
    List<String> englishfonts = new ArrayList<String>();
    List<String> englishfontSizes = new ArrayList<String>();
    List<String> viewModes = new ArrayList<String>();
    List<String> layouts = new ArrayList<String>();
    List<String> themes = new ArrayList<String>();
    List<String> screenOnOptions = new ArrayList<String>();
    List<String> autoSaveOptions = new ArrayList<String>();
    List<String> arabicColors = new ArrayList<String>();
    List<String> englishColors = new ArrayList<String>();
    /**
     * This holds the theme name read in setupTheme.
     */
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme has to run before setContentView, because views inflated earlier would keep the
        // old style.
        setupTheme();
        setContentView(R.layout.activity_settings);
        loadToolbar();
        textDemoArabic = (TextView) this.findViewById(R.id.text_demo);
        textDemoEnglish = (TextView) this.findViewById(R.id.urdu_text_demo);
        textDemoArabic.setTypeface(Util.getSelectedArabicFont(this));
        textDemoEnglish.setTypeface(Util.getSelectedEnglishFont(this));
        textDemoArabic.setTextSize(Util.getArabicTextFontSize(this));
        textDemoEnglish.setTextSize(Util.getEnglishTextFontSize(this));

        // Each spinner gets its listener before setSelection, and Android reports the initial
        // selection to onItemSelected once laid out. Every stored value is therefore saved again
        // on open, which is why the theme branch compares old and new values.
        initializeArabicFontSpinner();
        initializeEnglishFontSpinner();
        initializeArabicFontSizeSpinner();
        initializeEnglishFontSizeSpinner();
        initializeViewModeSpinner();
        initializeLayoutSpinner();
        initializeThemeSpinner();
        initializeKeepScreenOnSpinner();
        initializeArabicColorSpinner();
        initializeEnglishColorSpinner();
        initializeAutoSaveSpinner();
    }

    /**
     * Maps the stored theme name to a style. Names not listed here, such as "Light", fall to the
     * base AppTheme. The style suffixes do not match the names; for example, "Indigo" uses
     * AppTheme_Blue2.
     */
    private void setupTheme(){
        theme = Util.getTheme(this);
        if (theme.equals("Dark")) {
            this.setTheme(R.style.AppTheme_Dark);
        } else if (theme.equals("Green")) {
            this.setTheme(R.style.AppTheme_Green2);
        } else if (theme.equals("Blue")) {
            this.setTheme(R.style.AppTheme_Blue1);
        } else if (theme.equals("Indigo")) {
            this.setTheme(R.style.AppTheme_Blue2);
        } else if (theme.equals("Navy")) {
            this.setTheme(R.style.AppTheme_Blue3);
        } else if (theme.equals("Purple")) {
            this.setTheme(R.style.AppTheme_Purple);
        } else if (theme.equals("Pink")) {
            this.setTheme(R.style.AppTheme_Pink);
        } else if (theme.equals("Maroon")) {
            this.setTheme(R.style.AppTheme_Maroon);
        } else if (theme.equals("Teal")) {
            this.setTheme(R.style.AppTheme_Teal);
        } else if (theme.equals("Red")) {
            this.setTheme(R.style.AppTheme_Red);
        } else {
            this.setTheme(R.style.AppTheme);
        }
    }

    /**
     * Installs the layout's toolbar as the action bar and turns on the up arrow, which
     * onOptionsItemSelected treats as a request to close.
     */
    private void loadToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Settings");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow ends this activity and returns to the previous screen. Settings were
        // already saved on each pick, so nothing is lost.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeArabicFontSizeSpinner() {
        Spinner fontSizeSpinner = (Spinner) findViewById(R.id.arabic_font_size_spinner);
        fontSizeSpinner.setOnItemSelectedListener(this);

        // Position i-1 holds the string "i", so a stored size of 18 is at index 17, which is why
        // setSelection subtracts one.
        for (int i = 1; i <= 100; i++) {
            arabicfontSizes.add("" + i);
        }
        ArrayAdapter<String> fontSizeDataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arabicfontSizes);
        fontSizeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(fontSizeDataAdapter);
        fontSizeSpinner.setSelection(Util.getArabicTextFontSize(this) - 1);
    }

    private void initializeEnglishFontSizeSpinner() {
        Spinner fontSizeSpinner = (Spinner) findViewById(R.id.english_font_size_spinner);
        fontSizeSpinner.setOnItemSelectedListener(this);

        // This list is built the same way as the Arabic size list, with a stored size n
        // preselected at position n-1.
        for (int i = 1; i <= 100; i++) {
            englishfontSizes.add("" + i);
        }
        ArrayAdapter<String> fontSizeDataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, englishfontSizes);
        fontSizeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(fontSizeDataAdapter);
        fontSizeSpinner.setSelection(Util.getEnglishTextFontSize(this) - 1);
    }

    private void initializeViewModeSpinner() {
        Spinner viewModeSpinner = (Spinner) findViewById(R.id.view_mode_spinner);
        viewModeSpinner.setOnItemSelectedListener(this);
        viewModes.add("Quran");
        viewModes.add("Quran And Translation");
        viewModes.add("Quran And Tafseer");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, viewModes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewModeSpinner.setAdapter(adapter);
        // The view mode strings must match the ones PageFragment compares against to choose which
        // cards to show.
        viewModeSpinner.setSelection(viewModes.indexOf(Util.getViewMode(this)));
    }

    private void initializeLayoutSpinner() {
        Spinner layoutSpinner = (Spinner) findViewById(R.id.layout_spinner);
        layoutSpinner.setOnItemSelectedListener(this);
        layouts.add("List");
        layouts.add("Slider");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, layouts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        layoutSpinner.setAdapter(adapter);
        // The chosen layout is only stored here; the screens that read it apply it.
        layoutSpinner.setSelection(layouts.indexOf(Util.getLayout(this)));
    }


    private void initializeArabicFontSpinner() {
        Spinner fontSpinner = (Spinner) findViewById(R.id.arabic_font_spinner);
        fontSpinner.setOnItemSelectedListener(this);

        arabicfonts.add("PDMS_Saleem");
        arabicfonts.add("NOORE_HUDA");
        arabicfonts.add("NOORE_HIRA");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arabicfonts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(dataAdapter);
        // Font names are saved verbatim and later turned into typefaces by Util, so the strings
        // must be names Util recognises.
        fontSpinner.setSelection(arabicfonts.indexOf(Util.getArabicTextFont(this)));
    }

    private void initializeEnglishFontSpinner() {
        Spinner fontSpinner = (Spinner) findViewById(R.id.english_font_spinner);
        fontSpinner.setOnItemSelectedListener(this);

        englishfonts.add("Roboto");
        englishfonts.add("Open Sans");
        englishfonts.add("Calibri");
        englishfonts.add("Segoe UI");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, englishfonts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(dataAdapter);
        // The English font list works the same way, with a stored name preselected by its index.
        fontSpinner.setSelection(englishfonts.indexOf(Util.getEnglishFont(this)));
    }

    private void initializeKeepScreenOnSpinner() {
        Spinner screenOnSpinner = (Spinner) findViewById(R.id.screen_options_spinner);
        screenOnSpinner.setOnItemSelectedListener(this);

        screenOnOptions.add("Enabled");
        screenOnOptions.add("Disabled");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, screenOnOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screenOnSpinner.setAdapter(dataAdapter);
        // "Enabled" and "Disabled" are stored as plain strings for other screens to read.
        screenOnSpinner.setSelection(screenOnOptions.indexOf(Util.getScreenOnOption(this)));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The selected option's string, not its position, is what gets saved. The font size
        // branches turn it back into a number.
        String item = parent.getItemAtPosition(pos).toString();
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.arabic_font_spinner) {
            Util.saveArabicTextFont(this, item);
            textDemoArabic.setTypeface(Util.getSelectedArabicFont(this));
        } else if (spinner.getId() == R.id.english_font_spinner) {
            Util.saveEnglishTextFont(this, item);
            textDemoEnglish.setTypeface(Util.getSelectedEnglishFont(this));
        } else if (spinner.getId() == R.id.arabic_font_size_spinner) {
            // The size lists hold only the digits 1 to 100, so parseInt always receives a number
            // here.
            Util.saveArabicTextFontSize(this, Integer.parseInt(item));
            textDemoArabic.setTextSize(Util.getArabicTextFontSize(this));
        } else if (spinner.getId() == R.id.english_font_size_spinner) {
            Util.saveEnglishTextFontSize(this, Integer.parseInt(item));
            textDemoEnglish.setTextSize(Util.getEnglishTextFontSize(this));
        } else if (spinner.getId() == R.id.view_mode_spinner) {
            // View mode, layout, screen-on and auto-save have no preview, so these branches only
            // save.
            Util.saveViewMode(this, item);
        } else if (spinner.getId() == R.id.layout_spinner) {
            Util.saveLayout(this, item);
        } else if (spinner.getId() == R.id.theme_spinner) {
            // The theme is compared before and after saving, so re-selecting the current theme
            // does not restart the activity. This also covers the automatic initial selection,
            // which would otherwise restart it on every open. Restarting with the same intent
            // re-runs onCreate, and setupTheme then applies the new style.
            String oldTheme = Util.getTheme(this);
            Util.setTheme(this, item);
            if (!Util.getTheme(this).equals(oldTheme)) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        } else if (spinner.getId() == R.id.screen_options_spinner) {
            Util.saveScreenOnOption(this, item);
        } else if (spinner.getId() == R.id.arabic_text_color_spinner) {
            // Colour names are stored as strings, and Util resolves them to a colour that the demo
            // text picks up immediately.
            Util.setArabicTextColor(this, item);
            textDemoArabic.setTextColor(Util.getSelectedArabicTextColor(this));
        } else if (spinner.getId() == R.id.english_text_color_spinner) {
            Util.setEnglishTextColor(this, item);
            textDemoEnglish.setTextColor(Util.getSelectedEnglishTextColor(this));
        } else if (spinner.getId() == R.id.auto_save_spinner) {
            Util.setAutoSave(this, item);
        }
    }

    private void initializeArabicColorSpinner() {
        Spinner colorSpinner = (Spinner) findViewById(R.id.arabic_text_color_spinner);
        colorSpinner.setOnItemSelectedListener(this);

        // "Default" is listed first and is stored like any other colour name.
        arabicColors.add("Default");
        arabicColors.add("Green");
        arabicColors.add("Blue");
        arabicColors.add("Red");
        arabicColors.add("Indigo");
        arabicColors.add("Navy");
        arabicColors.add("Purple");
        arabicColors.add("Pink");
        arabicColors.add("Teal");
        arabicColors.add("Maroon");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arabicColors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(dataAdapter);
        colorSpinner.setSelection(arabicColors.indexOf(Util.getArabicTextColor(this)));
    }

    private void initializeEnglishColorSpinner() {
        Spinner colorSpinner = (Spinner) findViewById(R.id.english_text_color_spinner);
        colorSpinner.setOnItemSelectedListener(this);

        englishColors.add("Default");
        englishColors.add("Green");
        englishColors.add("Blue");
        englishColors.add("Red");
        englishColors.add("Indigo");
        englishColors.add("Navy");
        englishColors.add("Purple");
        englishColors.add("Pink");
        englishColors.add("Teal");
        englishColors.add("Maroon");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, englishColors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(dataAdapter);
        colorSpinner.setSelection(englishColors.indexOf(Util.getEnglishTextColor(this)));
    }

    /**
     * With nothing selected, the stored value is left as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    private void initializeThemeSpinner() {
        Spinner themeSpinner = (Spinner) findViewById(R.id.theme_spinner);
        themeSpinner.setOnItemSelectedListener(this);

        // "Light" has no branch in setupTheme, so it selects the base AppTheme.
        themes.add("Light");
        themes.add("Dark");
        themes.add("Blue");
        themes.add("Green");
        themes.add("Red");
        themes.add("Indigo");
        themes.add("Navy");
        themes.add("Purple");
        themes.add("Pink");
        themes.add("Maroon");
        themes.add("Teal");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, themes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeSpinner.setAdapter(dataAdapter);
        themeSpinner.setSelection(themes.indexOf(Util.getTheme(this)));
    }

    private void initializeAutoSaveSpinner() {
        Spinner autoSaveSpinner = (Spinner) findViewById(R.id.auto_save_spinner);
        autoSaveSpinner.setOnItemSelectedListener(this);

        autoSaveOptions.add("Enabled");
        autoSaveOptions.add("Disabled");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, autoSaveOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoSaveSpinner.setAdapter(dataAdapter);
        // The auto-save option is preselected and saved as "Enabled" or "Disabled", like the
        // screen-on option.
        autoSaveSpinner.setSelection(autoSaveOptions.indexOf(Util.getAutoSave(this)));
    }
}
