/*
 * Shows one surah's ayahs with their tafseer in a scrolling list, starting at the ayah given by
 * the launching intent's string extras "surahNumber" and "ayahNumber". onCreate applies the stored
 * theme, loads the surah info for the toolbar, then builds the list through loadDataAdapter, which
 * turns the ayah into a list position, stores it through Util and scrolls there. onPause saves the
 * first visible position and turns it back into ayahNumber, so onRestart can switch layout,
 * relaunch for a new theme or reload at the same place. The toolbar slides away on scroll, and a
 * menu dialog jumps to a chosen ayah.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.adapters.AyahListAdapter;
import com.alvifen.quranemajeedapp.org.tikenglish.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.tikenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;
import com.alvifen.quranemajeedapp.org.tikenglish.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.tikenglish.models.Tafseer;

import java.util.List;

public class AyahListActivity extends AppCompatActivity {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    /**
     * Used in onCreate for the surah info; loadDataAdapter makes its own local instance.
     */
    TextService textService = new TextService();
    private Toolbar              toolbar;
    /**
     * Theme name applied at creation; onRestart compares it with the current setting to detect a
     * change.
     */
    private String               theme;
    Integer                      surahNumber;
    /**
     * Ayah numbers are 1-based; ayahNumber changes when the go-to dialog picks an ayah or onPause
     * records the scroll place.
     */
    Integer                      ayahNumber;
    private SurahInfo            selectedSurah;
    /**
     * Layout setting read by the last loadDataAdapter call; onRestart compares it with the current
     * setting to decide whether to hand over to ViewActivity.
     */
    String                       layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the chosen style applies to the inflated views.
        setupTheme();
        setContentView(R.layout.activity_ayah_list);
        // Both extras arrive as strings; a missing or non-numeric extra makes parseInt throw.
        surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        ayahNumber  = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));
        selectedSurah = textService.getSurahInfoBySurah(this, surahNumber.toString());
        loadToolbar(selectedSurah);
        loadDataAdapter();
    }

    /**
     * Maps the stored theme name to a style, with any unrecognised name falling back to the base
     * AppTheme, then sets or clears the keep-screen-on window flag from the stored option.
     */
    private void setupTheme(){
        theme = Util.getTheme(this);
        if(theme.equals("Dark")) setTheme(R.style.AppTheme_Dark);
        else if(theme.equals("Green")) setTheme(R.style.AppTheme_Green2);
        else if(theme.equals("Blue")) setTheme(R.style.AppTheme_Blue1);
        else if(theme.equals("Indigo")) setTheme(R.style.AppTheme_Blue2);
        else if(theme.equals("Navy")) setTheme(R.style.AppTheme_Blue3);
        else if(theme.equals("Purple")) setTheme(R.style.AppTheme_Purple);
        else if(theme.equals("Pink")) setTheme(R.style.AppTheme_Pink);
        else if(theme.equals("Maroon")) setTheme(R.style.AppTheme_Maroon);
        else if(theme.equals("Teal")) setTheme(R.style.AppTheme_Teal);
        else if(theme.equals("Red")) setTheme(R.style.AppTheme_Red);
        else setTheme( R.style.AppTheme);

        if(Util.getScreenOnOption(this).equals("Enabled")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }


    /**
     * Rebuilds the list from scratch on each call (onCreate, onRestart and the go-to dialog) and
     * sets the scroll position before the adapter is attached.
     */
    private void loadDataAdapter() {
        layout = Util.getLayout(this);
        TextService textService = new TextService();
        List<Tafseer> tafseerList = textService.getTafseerBySurah(this, surahNumber);

        recyclerView = (RecyclerView) findViewById(R.id.ayah_recycler_view);
        layoutManager = new LinearLayoutManager(AyahListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // Every surah except 1 and 9 gets an extra entry at index 0 with preset ayah text and
        // translation, which shifts each ayah one position down the list.
        if(!surahNumber.equals(1) && !surahNumber.equals(9)){
            Tafseer tafseer = new Tafseer();
            tafseer.setAyahText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650");
            tafseer.setTranslation("\u0634\u0631\u0648\u0639 \u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u062c\u0648 \u0633\u0628 \u067e\u0631 \u0645\u06c1\u0631\u0628\u0627\u0646 \u06c1\u06d2\u060c \u0628\u06c1\u062a \u0645\u06c1\u0631\u0628\u0627\u0646 \u06c1\u06d2");
            tafseerList.add(0, tafseer);

        }
        // Ayah 1 always maps to position 0, the top row; otherwise ayah n is position n where the
        // extra entry exists and n - 1 in surahs 1 and 9. For example, ayah 5 of surah 2 scrolls
        // to position 5, ayah 5 of surah 9 to position 4.
        if(ayahNumber.equals(1)) {

            // The position goes through Util so that onResume, which scrolls to Util's stored
            // value, lands on the same row.
            Util.setLastViewPosition(this, ayahNumber - 1);
            layoutManager.scrollToPosition(Util.getLastViewPosition(this));
        }
        else{
            Util.setLastViewPosition(this, (surahNumber.equals(9) || surahNumber.equals(1)) ?ayahNumber -1 :ayahNumber);
            layoutManager.scrollToPosition(Util.getLastViewPosition(this));
        }

        adapter = new AyahListAdapter(AyahListActivity.this, tafseerList);
        recyclerView.setAdapter(adapter);
        // Clearing first keeps repeated calls from stacking several listeners on the same view.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new HidingScrollListener(){
            @Override
            public void onHide() {
                hideViews();
            }
            @Override
            public void onShow() {
                showViews();
            }

        });
    }


    /**
     * Slides the toolbar up by its own height so it leaves the top edge fully; showViews brings it
     * back to zero offset.
     */
    private void hideViews() {
        toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));

    }

    private void showViews() {
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    private void loadToolbar(SurahInfo selectedSurah) {

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle("Tafseer Ibn-e-Kaseer");
        // Subtitle reads "number - English name", with any double quotes in the name turned into
        // single quotes.
        this.getSupportActionBar().setSubtitle(selectedSurah.getSurahNumber() + " - " + selectedSurah.getNameEnglish().replace("\"", "'"));
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    /**
     * Home closes the screen; the go-to item opens the ayah dialog, and any non-home item, go-to
     * included, is then also passed to Util.handleMainMenuClick. The event is always reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId())
            finish();
        else {

            if(R.id.action_goto_ayah == item.getItemId()){
                showGoToAyahDialog(AyahListActivity.this);
            }

            Util.handleMainMenuClick(this, item.getItemId());
        }
        return true;
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // The layout check comes first, so a layout change wins even if the theme also changed.
        if(!layout.equals(Util.getLayout(this))){
            // A changed layout setting hands over to ViewActivity at the current surah and ayah,
            // which onPause has just refreshed.
            Intent intent = new Intent(this, ViewActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            startActivity(intent);
            finish();
        }else if(!(Util.getTheme(this).equals(theme))){
            // A changed theme relaunches this screen with its own intent, updated with the current
            // place, since a theme only takes effect at creation.
            Intent intent = getIntent();
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            finish();
            startActivity(intent);
        }else {
            // Otherwise the keep-screen-on flag is reapplied and the list reloaded from
            // ayahNumber, which puts the saved position back.
            if(Util.getScreenOnOption(this).equals("Enabled")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            loadDataAdapter();
        }
    }

    /**
     * Builds a numeric-input dialog for jumping to an ayah; the field takes at most 3 characters
     * and its hint shows the valid range, e.g. "1-286" for a surah of 286 ayahs.
     */
    private  void showGoToAyahDialog(final Context context){
        final EditText field = new EditText(context);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(3);
        field.setFilters(filters);
        field.setHint("1-"+selectedSurah.getAyahCount());
        field.setHintTextColor(Color.GRAY);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        final  AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // GO is enabled only while the field is non-empty, so an empty string does
                        // not reach parseInt here.
                        Integer ayahNo = Integer.parseInt(field.getText().toString());
                                // A number in 1..ayahCount reloads the list only when it differs
                                // from the current ayah; anything else shows a toast and opens a
                                // fresh dialog for another try.
                                if (ayahNo >= 1 && ayahNo <= selectedSurah.getAyahCount()) {
                                   if(!ayahNo.equals(ayahNumber)) {
                                       ayahNumber = ayahNo;
                                       loadDataAdapter();
                                   }
                                } else {
                                    Toast.makeText(context,"Invalid Input. Please Enter Ayah Number Between 1 and "+selectedSurah.getAyahCount(), Toast.LENGTH_LONG).show();
                                    showGoToAyahDialog(context);
                                }
                    }
                })
                .setCancelable(true)
                .setView(field)
                .create();

        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps GO disabled whenever the field is cleared and enables it as soon as any
                // text is typed.
                if(s.toString().length()==0)
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                else
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        });

        // The dialog's buttons exist only after show(), so GO is disabled afterwards; the field
        // starts empty.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls to the position last stored through Util by loadDataAdapter or onPause,
        // restoring the place when the screen returns.
        layoutManager.scrollToPosition(Util.getLastViewPosition(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the first visible list position and keeps the ayah at that position in ayahNumber
        // (position p is ayah p + 1 in surahs 1 and 9), so a reload in onRestart or a layout
        // switch starts from there.
        Util.setLastViewPosition(this, ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        ayahNumber = (surahNumber.equals(9) || surahNumber.equals(1)) ? Util.getLastViewPosition(this) + 1 : Util.getLastViewPosition(this);
    }
}
