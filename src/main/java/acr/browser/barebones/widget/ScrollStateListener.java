/*
 * Pauses swipe-to-dismiss while the list scrolls under the user's finger and resumes it in every
 * other scroll state, so a vertical drag is not read as a row swipe.
 */
package acr.browser.barebones.widget;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final SwipeTouchListener touchListener;

    ScrollStateListener(SwipeTouchListener swipeTouchListener) {
        touchListener = swipeTouchListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        touchListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
