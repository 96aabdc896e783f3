/*
 * Opening screen that lists every surah's info from TextService, with a toolbar and a floating
 * button that opens the last-read place. A HidingScrollListener added once in loadSurahInfo slides
 * both away while scrolling and brings them back. onPause records the first visible row, and
 * onResume rebuilds the layout manager and adapter and scrolls back to it, so returning from a
 * surah keeps the list's place. A theme change noticed in onRestart relaunches the screen.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.adapters.SurahInfoAdapter;
import com.alvifen.quranemajeedapp.org.tikenglish.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.tikenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;
import com.alvifen.quranemajeedapp.org.tikenglish.models.SurahInfo;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    List<SurahInfo> surahInfoList;
    private FloatingActionButton actionButton;
    private Toolbar              toolbar;
    private String               theme;

    /**
     * Stays 0 until the first onPause, so the first onResume shows the top of the list.
     */
    public int lastFirstVisiblePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTheme();
        setContentView(R.layout.activity_main);
        loadToolbar();
        loadSurahInfo();
        theme = Util.getTheme(this);
        // Only the Dark theme tints the floating button, here and again in onResume.
        if(theme.equals("Dark")) {
            actionButton = (FloatingActionButton) findViewById(R.id.fab);
            actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
        }
    }
    private void loadToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle("Tafseer Ibn-e-Kaseer");
    }

    private void loadSurahInfo() {
        TextService textService = new TextService();
        surahInfoList = textService.getSurahInfoList(this);

        // Recycler view.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(MainActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // Show the data.
        adapter = new SurahInfoAdapter(MainActivity.this, surahInfoList);
        recyclerView.setAdapter(adapter);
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
     * Also moves the floating button down by its height plus its bottom margin so it leaves the
     * screen fully; a 56-pixel button with a 16-pixel margin moves 72 pixels.
     */
    private void hideViews() {
        toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        actionButton = (FloatingActionButton) findViewById(R.id.fab);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) actionButton.getLayoutParams();
        int fabBottomMargin = lp.bottomMargin;
        actionButton.animate().translationY(actionButton.getHeight()+fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();

    }

    private void showViews() {
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        actionButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }


    /**
     * Util.getLastRead gives a "surah:ayah" string split on the colon, so "2:255" becomes
     * surahNumber "2" and ayahNumber "255"; the layout setting picks the reader as in the
     * bookmarks screen.
     */
    public void gotoLastRead(View view) {
        String lastRead = Util.getLastRead(this);
        String layout = Util.getLayout(MainActivity.this);
        Class activity = layout.equals("Slider") ? ViewActivity.class : AyahListActivity.class;
        Intent intent = new Intent(this, activity);
        intent.putExtra("surahNumber",lastRead.split(":")[0]);
        intent.putExtra("ayahNumber",lastRead.split(":")[1]);
        intent.putExtra("activity", "lastRead");
        startActivity(intent);
    }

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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to Util.handleMainMenuClick and is reported as handled.
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // Only a theme change needs action here: the screen restarts with its own intent so
        // setupTheme runs again.
        if(!(Util.getTheme(this).equals(theme))){
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The layout manager and adapter are recreated on each resume from the list loaded in
        // onCreate; the scroll listener added in loadSurahInfo stays on the same view.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(MainActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SurahInfoAdapter(MainActivity.this, surahInfoList);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        theme = Util.getTheme(this);
        if(theme.equals("Dark")) {

            actionButton = (FloatingActionButton) findViewById(R.id.fab);
            actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary_Dark)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saved before leaving so onResume can scroll back to this row.
        lastFirstVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
