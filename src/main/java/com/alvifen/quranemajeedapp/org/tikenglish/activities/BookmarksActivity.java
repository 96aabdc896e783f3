/*
 * Lists the saved bookmarks and lets each be opened or deleted. deleteBookmark and openBookmark
 * find their bookmark through the clicked view's tag, and openBookmark starts the reader that
 * matches the layout setting. loadBookmarks rebuilds the list from TextService on creation, after
 * each deletion and on restart, while a theme change instead relaunches the screen so the new
 * style applies.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.adapters.BookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.tikenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;
import com.alvifen.quranemajeedapp.org.tikenglish.models.Bookmark;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    TextService textService = new TextService();
    /**
     * Theme name applied at creation; onRestart compares it with the current setting.
     */
    private String               theme;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTheme();
        setContentView(R.layout.activity_bookmarks);
        loadToolbar();
        loadBookmarks();
    }

    /**
     * Maps the stored theme name to a style before the layout is inflated; unrecognised names fall
     * back to the base AppTheme.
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
        else setTheme( R.style.AppTheme );
    }
    private void loadToolbar() {

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle("Bookmarks");
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Deletes the bookmark whose id is the view's tag, then reloads so its row disappears.
     */
    public void deleteBookmark(View view) {
        String bookmarkId = view.getTag().toString();
        textService.deleteBookmark(this, bookmarkId);

        loadBookmarks();
    }

    public void openBookmark(View view) {
        String bookMarkId = view.getTag().toString();
        Bookmark bookmark = textService.getBookmarkById(BookmarksActivity.this, bookMarkId);
        String layout = Util.getLayout(BookmarksActivity.this);
        // A layout setting of "Slider" opens ViewActivity, anything else AyahListActivity; both
        // get surah and ayah as string extras, which AyahListActivity parses as integers.
        Class activity = layout.equals("Slider") ? ViewActivity.class : AyahListActivity.class;
        Intent intent = new Intent(this, activity);
        intent.putExtra("surahNumber", bookmark.getSurahNumber().toString());
        intent.putExtra("ayahNumber", bookmark.getAyahNumber().toString());
        intent.putExtra("activity", "bookmarks");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

             // Home closes the screen; every item is then also passed to the superclass.
             if(item.getItemId() == android.R.id.home) {
                finish();
            }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRestart(){
        super.onRestart();
        // A theme change restarts the screen with its own intent; otherwise the list is reloaded
        // to pick up bookmarks changed elsewhere.
        if(!(Util.getTheme(this).equals(theme))){
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }else {
            loadBookmarks();
        }
    }

    /**
     * Creates a new layout manager and adapter on each call instead of updating the previous
     * adapter.
     */
    private void loadBookmarks() {
        List<Bookmark> bookmarks = textService.getBookmarks(this);

        TextView no_bookmarks = (TextView)findViewById(R.id.no_bookmarks);
        no_bookmarks.setTypeface(Util.getRobotoFont(this));

        // The empty-state text shows only when the bookmark list is empty.
        if(bookmarks.size()==0){
            findViewById(R.id.no_bookmarks).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.no_bookmarks).setVisibility(View.GONE);
        }

        // Recycler view.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_bookmark);
        layoutManager = new LinearLayoutManager(BookmarksActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // Show the data.
        adapter = new BookmarksRecyclerAdapter(BookmarksActivity.this, bookmarks);
        recyclerView.setAdapter(adapter);

    }
}
