/*
 * Binds a list of Bookmark models to inflated bookmark_row views for a RecyclerView. The list is
 * kept by reference, so its size gives the item count and its order gives the row order. Each bind
 * writes the row's label, the font and text colour read from Util, and the id tags that the row's
 * click handlers read.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;
import com.alvifen.quranemajeedapp.org.tikenglish.models.Bookmark;

import java.util.List;

/**
 * Lists bookmarks. The row's text and Delete button carry the bookmark id as their tag and call
 * BookmarksActivity.openBookmark and deleteBookmark through android:onClick.
 */
public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<Bookmark> bookmarks;

    /**
     * Stores the given list itself, not a copy, so changes to it appear once the RecyclerView is
     * told to refresh.
     */
    public BookmarksRecyclerAdapter(Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are built against it.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.bookmark_row, container, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Bookmark bookmark = bookmarks.get(i);
        // A bookmark for surah 2, ayah 3 gives the label "Surah 2 : Ayah 3".
        viewHolder.text.setText("Surah " + bookmark.getSurahNumber() + " : Ayah " + bookmark.getAyahNumber());
        viewHolder.text.setTypeface(Util.getRobotoFont(context));
        viewHolder.text.setTextColor(Util.getSelectedEnglishTextColor(context));
        // Both tags are set on every bind, because a recycled row would otherwise keep the
        // previous bookmark's id and act on the wrong bookmark.
        viewHolder.text.setTag(bookmark.getId());
        viewHolder.delete.setTag(bookmark.getId());
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public Button delete;

        public ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.bookmark_text);
            delete = (Button) view.findViewById(R.id.bookmark_delete);
        }
    }
}
