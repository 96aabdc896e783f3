/*
 * Shows one surah as a swipeable ViewPager of ayah pages, with theme, toolbar, full-screen, share,
 * copy, bookmark and go-to-ayah actions. onCreate reads the surah and ayah numbers from string
 * intent extras, looks up the surah's ayah count, then builds the toolbar and pager. Pages map to
 * ayahs as ayahCount minus position. The shared ayahNumber field is updated on page changes and by
 * the go-to dialog, and every menu and dialog action reads it. onRestart compares the stored
 * layout and theme with current preferences, then switches activities, relaunches itself or
 * rebuilds the pager. onPause and onResume carry the pager position in lastVisiblePage.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.adapters.TabsPagerAdapter;
import com.alvifen.quranemajeedapp.org.tikenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;
import com.alvifen.quranemajeedapp.org.tikenglish.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.tikenglish.models.Tafseer;

public class ViewActivity extends AppCompatActivity {



    /**
     * Holds the adapter that loadViewPager replaces, and is read by onPause and onResume for the
     * visible position.
     */
    ViewPager pager;
    /**
     * Tab title strip whose TextView children get the custom font and a size that toggleFullScreen
     * switches between 15 and 17.
     */
    PagerTabStrip pagerTabStrip;
    private Toolbar toolbar;
    /**
     * ayahNumber is the 1-based ayah currently shown and stays tied to the pager through
     * ayahNumber = ayahCount - position; ayahCount is cached from selectedSurah for that mapping.
     */
    Integer surahNumber, ayahNumber, ayahCount;
    SurahInfo selectedSurah;
    /**
     * Shared lookup service for surah info and ayah records; the bookmark branch of showOptions
     * creates its own instance instead.
     */
    TextService textService = new TextService();
    /**
     * A pager position, not an ayah number; onPause saves it and onResume restores it.
     */
    public int lastVisiblePage;
    /**
     * Layout preference captured on each loadViewPager, so onRestart can tell whether it changed
     * while the activity was stopped.
     */
    String layout;
    /**
     * Theme name captured in setupTheme; onRestart compares it with the current preference to
     * decide whether to relaunch.
     */
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views use its styles.
        setupTheme();
        setContentView(R.layout.activity_view);
        // Both extras arrive as strings; parseInt throws NumberFormatException if an extra is
        // absent or not numeric.
        surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        ayahNumber = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));
        selectedSurah = textService.getSurahInfoBySurah(this, surahNumber.toString());
        // ayahCount must be known before loadViewPager, because the position-to-ayah mapping and
        // the first setCurrentItem depend on it.
        ayahCount = selectedSurah.getAyahCount();
        loadToolbar();
        loadViewPager();
    }

    /**
     * Maps the stored theme name to a style by exact string match; any unmatched name falls back
     * to the base AppTheme. It also applies the keep-screen-on preference to the window.
     */
    private void setupTheme() {
        theme = Util.getTheme(this);
        if (theme.equals("Dark")) {
            setTheme(R.style.AppTheme_Dark);
        }
        else if (theme.equals("Green")) {
            setTheme(R.style.AppTheme_Green2);
        }
        else if (theme.equals("Blue")) {
            setTheme(R.style.AppTheme_Blue1);
        }
        else if (theme.equals("Indigo")) {
            setTheme(R.style.AppTheme_Blue2);
        }
        else if (theme.equals("Navy")) {
            setTheme(R.style.AppTheme_Blue3);
        }
        else if (theme.equals("Purple")) {
            setTheme(R.style.AppTheme_Purple);
        }
        else if (theme.equals("Pink")) {
            setTheme(R.style.AppTheme_Pink);
        }
        else if (theme.equals("Maroon")) {
            setTheme(R.style.AppTheme_Maroon);
        }
        else if (theme.equals("Teal")) {
            setTheme(R.style.AppTheme_Teal);
        }
        else if (theme.equals("Red")) {
            setTheme(R.style.AppTheme_Red);
        }
        else {
            setTheme(R.style.AppTheme);
        }

        // The flag is cleared when the option is anything other than "Enabled", so turning the
        // option off removes a flag set earlier.
        if(Util.getScreenOnOption(this).equals("Enabled")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Installs the layout toolbar as the action bar and turns on the up button, which
     * onOptionsItemSelected handles by finishing.
     */
    private void loadToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Tafseer Ibn-e-Kaseer");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Builds a new adapter and page listener and jumps to the current ayah. Besides onCreate, it
     * runs on an unchanged restart and after a valid go-to-ayah entry, so it must tolerate being
     * called repeatedly.
     */
    private void loadViewPager() {
        layout = Util.getLayout(this);
        // The adapter receives the ayah count as its page count, plus the surah's Arabic name and
        // number, so positions run from 0 to ayahCount - 1.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), selectedSurah.getAyahCount(), selectedSurah.getNameArabic(),  surahNumber, this);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Pages are in reverse order: position 0 holds the last ayah
        pager.clearOnPageChangeListeners();
        // Keeps ayahNumber in step with the pager and, when auto-save is "Enabled", writes it as
        // the last-read position.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag with the leftmost visible
                // position. For a 7-ayah surah, position 0 gives ayah 7 and position 6 gives ayah
                // 1.
                ayahNumber = ayahCount - position;
                if (Util.getAutoSave(ViewActivity.this).equals("Enabled")) {
                    Util.saveLastRead(ViewActivity.this, surahNumber, ayahNumber);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Fires once the pager settles on a page and applies the same mapping, so the
                // final ayah is saved even after mid-drag updates.
                ayahNumber = ayahCount - position;
                if (Util.getAutoSave(ViewActivity.this).equals("Enabled")) {
                    Util.saveLastRead(ViewActivity.this, surahNumber, ayahNumber);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerTabStrip = (PagerTabStrip) findViewById(R.id.tab_heading);
        // PagerTabStrip titles are TextView children, so the font and size are applied by scanning
        // the children; 15 matches the non-full-screen size used by toggleFullScreen.
        pagerTabStrip.setTabIndicatorColor(Color.WHITE);
        for(int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if(nextChild instanceof TextView){
                TextView textViewToConvert = (TextView)nextChild;
                textViewToConvert.setTypeface(Util.getPDMSFont(this));
                textViewToConvert.setTextSize(15);
            }
        }

        // Inverse of the listener mapping. With ayahNumber 1 in a 7-ayah surah, the pager opens at
        // position 6.
        pager.setCurrentItem(ayahCount - ayahNumber);
        // Seeds lastVisiblePage so the onResume that follows creation, or a go-to jump, lands on
        // this same position.
        lastVisiblePage = ayahCount - ayahNumber;


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes this screen and returns to the previous activity on the back stack.
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else {

            // Opens the go-to dialog. Every non-home item, this one included, then also passes
            // through Util.handleMainMenuClick.
            if(R.id.action_goto_ayah == item.getItemId()) {
                showGoToAyahDialog(this);
            }

            // Shared menu handling in Util receives every non-home item ID, including the go-to
            // item.
            Util.handleMainMenuClick(this, item.getItemId());
        }

        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A changed layout preference hands off to AyahListActivity at the current surah and ayah
        // and finishes this screen.
        if (!layout.equals(Util.getLayout(this))) {
            Intent intent = new Intent(this, AyahListActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            startActivity(intent);
            finish();
        }
        else if(!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            finish();
            startActivity(intent);
        }
        else {
            // Screen-on is re-applied here because the preference may have changed while the
            // activity was stopped.
            if(Util.getScreenOnOption(this).equals("Enabled")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // The pager is rebuilt with a new adapter and listener every time the activity
            // restarts unchanged; loadViewPager clears the previous listener first.
            loadViewPager();

        }
    }

    /**
     * Sets or clears the FLAG_FULLSCREEN bit in the window attributes; setAttributes is what makes
     * the change take effect.
     */
    private void setFullscreen(boolean fullscreen) {
        android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    /**
     * Public variant taking a View, whose value is never read. Toolbar visibility serves as the
     * full-screen state. Entering full screen enlarges tab titles to 17 with 15px top padding;
     * leaving restores 15 and zero padding.
     */
    public void toggleFullScreen(View v) {
        if(toolbar.getVisibility() == View.VISIBLE){
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
            for(int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if(nextChild instanceof TextView){
                    TextView textViewToConvert = (TextView)nextChild;
                    textViewToConvert.setTypeface(Util.getPDMSFont(this));
                    textViewToConvert.setTextSize(17);
                    textViewToConvert.setPadding(0,15,0,0);
                }
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
            for(int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if(nextChild instanceof TextView){
                    TextView textViewToConvert = (TextView)nextChild;
                    textViewToConvert.setTypeface(Util.getPDMSFont(this));
                    textViewToConvert.setTextSize(15);
                    textViewToConvert.setPadding(0,0,0,0);
                }
            }
        }
    }

    /**
     * Same steps as the View variant, called from the "Toggle Full Screen" dialog item.
     */
    private void toggleFullScreen() {
        if(toolbar.getVisibility() == View.VISIBLE){
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
            for(int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if(nextChild instanceof TextView){
                    TextView textViewToConvert = (TextView)nextChild;
                    textViewToConvert.setTypeface(Util.getPDMSFont(this));
                    textViewToConvert.setTextSize(17);
                    textViewToConvert.setPadding(0,15,0,0);
                }
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
            for(int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if(nextChild instanceof TextView){
                    TextView textViewToConvert = (TextView)nextChild;
                    textViewToConvert.setTypeface(Util.getPDMSFont(this));
                    textViewToConvert.setTextSize(15);
                    textViewToConvert.setPadding(0,0,0,0);
                }
            }
        }
    }

    /**
     * The option list depends on auto-save: when it is "Enabled", "Mark Last Read" is left out
     * because page changes already save the position. Actions are chosen by comparing the tapped
     * label's text, so each label in the arrays must match its branch string exactly.
     */
    public void showOptions(View v) {
        final CharSequence[] sequences;
        if (Util.getAutoSave(this).equals("Enabled")) {
            sequences = new CharSequence[]{"Save as Bookmark", "Share Ayah", "Copy Ayah", "Toggle Full Screen"};
        } else {
            sequences = new CharSequence[]{"Mark Last Read", "Save as Bookmark", "Share Ayah", "Copy Ayah", "Toggle Full Screen"};
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(sequences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (sequences[which].equals("Mark Last Read")) {
                    // Saves the currently displayed surah and ayah as last read, the same call the
                    // page listener makes under auto-save.
                    Util.saveLastRead(ViewActivity.this, surahNumber, ayahNumber);
                    Toast.makeText(ViewActivity.this, "Last Read - Updated", Toast.LENGTH_SHORT).show();
                } else if (sequences[which].equals("Save as Bookmark")) {
                    TextService textService = new TextService();
                    // Prevents duplicate bookmarks; an existing bookmark for this surah and ayah
                    // only produces a toast.
                    if (!textService.checkBookmarkExist(ViewActivity.this, surahNumber, ayahNumber)) {
                        textService.saveBookmark(ViewActivity.this, surahNumber, ayahNumber);
                        Toast.makeText(ViewActivity.this, "Bookmark created successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ViewActivity.this, "Already Bookmarked", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (sequences[which].equals("Share Ayah")) {
                    // Second dialog with three share formats; each one fetches the ayah's Tafseer
                    // record fresh and sends it as plain text.
                    final CharSequence shareOptions[] = new CharSequence[]{"Share Ayah", "Share Ayah With Translation", "Share Ayah With Tafseer"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewActivity.this);
                    builder.setTitle("Select Option");
                    builder.setItems(shareOptions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String quranText = "";
                            // Chooses the leading text. Surahs 1 and 9 get no prefix at ayah 1;
                            // every other case gets the fixed Unicode string followed by a blank
                            // line. Surah 9 ayah 1 gives an empty prefix, surah 9 ayah 2 gets the
                            // prefix, and surah 2 ayah 1 gets the prefix.
                            if (surahNumber.equals(1) || surahNumber.equals(9)) {
                                if (ayahNumber.equals(1)) {
                                    quranText = "";
                                } else {
                                    quranText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + "\n\n";
                                }
                            } else {
                                quranText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + "\n\n";
                            }

                            // Footer line appended at the end of every shared body.
                            String url = "\nSent Via: http://app.example/quran-tafseer";

                            String shareBody;
                            if (shareOptions[which].equals("Share Ayah")) {
                                Tafseer tafseer = textService.getTafseerByAyahAndSurah(ViewActivity.this, surahNumber, ayahNumber);

                                // Body is the prefix, the ayah text and a reference line such as
                                // [Quran 2:255], followed by the footer.
                                shareBody = quranText + tafseer.getAyahText() + "\n\n[Quran " + surahNumber + ":" + ayahNumber + "]" + url;
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ayah");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(sharingIntent, "Share Ayah"));

                            }
                            else if (shareOptions[which].equals("Share Ayah With Translation")) {

                                Tafseer tafseer = textService.getTafseerByAyahAndSurah(ViewActivity.this, surahNumber, ayahNumber);

                                // Translation cleanup strips tags non-greedily, removes every
                                // digit, then removes the leftover empty parentheses. For example,
                                // "Praise<sup>(1)</sup> be" becomes "Praise(1) be", then "Praise()
                                // be", then "Praise be".
                                shareBody = quranText + tafseer.getAyahText() + "\n\n" + tafseer.getTranslation().replaceAll("\\<.*?>","").replaceAll("\\d", "").replace("()","").trim() + "\n\n[Quran " + surahNumber + ":" +  ayahNumber + "]" + url;
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ayah");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(sharingIntent, "Share Ayah With Translation"));
                            }
                            else if (shareOptions[which].equals("Share Ayah With Tafseer")) {

                                Tafseer tafseerObj = textService.getTafseerByAyahAndSurah(ViewActivity.this, surahNumber, ayahNumber);

                                // A null tafseer becomes "", so the following check only needs to
                                // handle the empty case.
                                String tafseer = tafseerObj.getTafseer() == null ? "" : tafseerObj.getTafseer();
                                if (tafseer != null && !tafseer.equals("")) {
                                    // Normalizes every line ending to \n, drops backslashes, tags
                                    // and one fixed parenthesized token, then trims spaces around
                                    // newlines and collapses blank lines. Each replace runs once
                                    // in order; for example, "a\r\n\r\nb" becomes "a\n\nb" and
                                    // then "a\nb". A leading blank line separates the result from
                                    // the translation.
                                    tafseer = "\n\n" +  tafseer.replaceAll("(\r\n|\n\r|\r|\n)", "\n").replace("\\", "").replaceAll("\\<.*?>","").replace("(\u0661)","").replace(" \n", "\n").replace("\n ", "\n").replace("\n\n\n", "\n").replace("\n\n", "\n").replace("\n  \n", "\n").replace("\n \n", "\n").trim();
                                }

                                // A null or empty tafseer adds nothing.
                                shareBody = quranText + tafseerObj.getAyahText() + "\n\n" + tafseerObj.getTranslation().replaceAll("\\<.*?>","").trim() + tafseer + "\n\n[Tafseer Ibn-e-Kaseer " + surahNumber + ":" + ayahNumber + "]" + url;
                                // ACTION_SEND with text/plain inside a chooser lets the user pick
                                // any app that accepts shared text.
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ayah");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(sharingIntent, "Share Ayah With Tafseer"));
                            }

                        }
                    });
                    // The share submenu is shown on top of the dismissed options dialog.
                    builder.show();
                }
                else if (sequences[which].equals("Copy Ayah")) {
                    // Copy formats mirror the share formats but go to the clipboard via Util,
                    // followed by a toast.
                    final CharSequence copyOptions[] = new CharSequence[]{"Copy Ayah", "Copy Ayah With Translation", "Copy Ayah With Tafseer"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewActivity.this);
                    builder.setTitle("Select Option");
                    builder.setItems(copyOptions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String quranText = "";
                            if (surahNumber.equals(1) || surahNumber.equals(9)) {
                                if (ayahNumber.equals(1)) {
                                    quranText = "";
                                } else {
                                    quranText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + "\n\n";
                                }
                            } else {
                                quranText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + "\n\n";
                            }

                            String url = "\nCopied from: http://app.example/quran-tafseer";

                            if (copyOptions[which].equals("Copy Ayah")) {

                                Tafseer tafseer = textService.getTafseerByAyahAndSurah(ViewActivity.this, surahNumber, ayahNumber);
                                // Despite its label, "Copy Ayah" includes the translation, cleaned
                                // the same way as in share-with-translation: tags, digits and
                                // empty parentheses removed.
                                String copiedTxt = quranText + tafseer.getAyahText() + "\n\n" + tafseer.getTranslation().replaceAll("\\<.*?>","").replaceAll("\\d", "").replace("()","").trim() + "\n\n[Quran " + surahNumber + ":" + ayahNumber + "]" + url;
                                Util.setClipboard(ViewActivity.this, copiedTxt);
                                Toast.makeText(ViewActivity.this, "Ayah copied successfully", Toast.LENGTH_SHORT).show();

                            }
                            else if (copyOptions[which].equals("Copy Ayah With Translation")) {

                                Tafseer tafseer = textService.getTafseerByAyahAndSurah(ViewActivity.this, surahNumber, ayahNumber);
                                // This variant copies the translation unmodified and labels the
                                // reference with the application name from Util.
                                String copiedTxt = quranText + tafseer.getAyahText() + "\n\n" + tafseer.getTranslation() + "\n\n[" + Util.getApplicationName(ViewActivity.this) + " " + surahNumber + ":" + ayahNumber + "]" + url;
                                Util.setClipboard(ViewActivity.this, copiedTxt);
                                Toast.makeText(ViewActivity.this, "Ayah copied successfully", Toast.LENGTH_SHORT).show();

                            }
                            else if (copyOptions[which].equals("Copy Ayah With Tafseer")) {

                                Tafseer tafseerObj = textService.getTafseerByAyahAndSurah(ViewActivity.this, surahNumber, ayahNumber);

                                String tafseer = tafseerObj.getTafseer() == null ? "" : tafseerObj.getTafseer();
                                if (tafseer != null && !tafseer.equals("")) {
                                    // Lighter cleanup than the share path: literal backslash-n
                                    // pairs become real newlines and remaining backslashes are
                                    // dropped, so "a\\nb" becomes "a", newline, "b".
                                    tafseer = "\n\n" +  tafseer.replace("\\n", "\n").replace("\\", "").trim();
                                }
                                String copiedTxt = quranText + tafseerObj.getAyahText() + "\n\n" + tafseerObj.getTranslation().replaceAll("\\<.*?>","").trim() + tafseer + "\n\n[Tafseer Ibn-e-Kaseer " + surahNumber + ":" + ayahNumber + "]" + url;
                                Util.setClipboard(ViewActivity.this, copiedTxt);
                                Toast.makeText(ViewActivity.this, "Ayah copied successfully", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    builder.show();
                } else if (sequences[which].equals("Toggle Full Screen")) {
                    // Uses the private no-argument toggle, because no View is available inside the
                    // dialog callback.
                    toggleFullScreen();
                }
            }
        });
        builder.show();
    }

    /**
     * Prompts for an ayah number within the current surah and moves the pager there.
     */
    private void showGoToAyahDialog(final Context context) {

        final EditText field = new EditText(context);

        InputFilter[] filters = new InputFilter[1];
        // Input is capped at three characters, and number input allows only digits, so the parsed
        // value is a non-negative integer of at most 999.
        filters[0] = new InputFilter.LengthFilter(3);
        field.setFilters(filters);
        // Hint shows the valid range, for example "1-7" for a 7-ayah surah.
        field.setHint("1-" + selectedSurah.getAyahCount());
        field.setHintTextColor(Color.GRAY);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);


        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        // The GO button is disabled while the field is empty, so the text here is
                        // non-empty digits.
                        Integer ayahNo = Integer.parseInt(field.getText().toString());

                        // Out-of-range input shows a toast and opens a fresh dialog. In a 7-ayah
                        // surah, 0 or 8 reopens the dialog and 5 is accepted.
                        if(ayahNo >= 1 && ayahNo <= selectedSurah.getAyahCount()) {
                         // Choosing the ayah already shown does nothing; otherwise the new
                         // ayahNumber drives setCurrentItem inside the rebuilt pager.
                         if (!ayahNo.equals(ayahNumber)) {
                             ayahNumber = ayahNo;
                             loadViewPager();
                            }
                        }
                        else {
                            Toast.makeText(context, "Invalid Input. Please Enter Ayah Number Between 1 and " + selectedSurah.getAyahCount(), Toast.LENGTH_LONG).show();
                            // Reopening through recursion builds a new dialog with an empty field
                            // and its own listeners.
                            showGoToAyahDialog(context);
                        }
                    }
                })
                .setCancelable(true)
                .setView(field)
                .create();



        // The GO button is only enabled while the field has text
        field.addTextChangedListener(new TextWatcher() {
            // The listener captures the dialog, so the button lookup below runs only after the
            // dialog has been created.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() == 0)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                else
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            }
        });

        // getButton only returns the button once the dialog is shown, so show must come before the
        // disable below.
        dialog.show();

        // The field starts empty, so GO begins disabled until the watcher sees the first
        // character.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the position saved in onPause, or the initial one seeded by loadViewPager.
        pager.setCurrentItem(lastVisiblePage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the pager position, not the ayah number, for the matching onResume.
        lastVisiblePage = pager.getCurrentItem();
    }
}
