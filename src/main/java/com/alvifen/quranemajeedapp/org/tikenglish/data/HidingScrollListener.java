package com.alvifen.quranemajeedapp.org.tikenglish.data;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide once the list has been scrolled down past HIDE_THRESHOLD pixels while the bars are
 * shown, and onShow once it has been scrolled up as far while they are hidden.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only movement toward the next toggle is summed. For example, with the bars shown, down
        // 15, up 10 and down 10 add up to 25, which is past 20 and hides them.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
        if (controlsVisible && scrolledDistance > HIDE_THRESHOLD) {
            onHide();
            controlsVisible = false;
            // The reset makes the opposite toggle need its own full 20 px.
            scrolledDistance = 0;
        } else if (!controlsVisible && scrolledDistance < -HIDE_THRESHOLD) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
