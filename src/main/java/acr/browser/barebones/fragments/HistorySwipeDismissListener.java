/*
 * Removes swiped rows from the history list. Each dismissed display position is mapped to an entry
 * of the fragment's items, that entry is deleted by url through dbHandler, and items is reloaded
 * before the next position is handled.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.SwipeTouchListener;

import android.widget.ListView;

class HistorySwipeDismissListener implements SwipeTouchListener.DismissCallbacks {

    /**
     * The fragment's dbHandler and items are read here, and items is reassigned, directly on the
     * fragment.
     */
    final HistoryFragment historyFragment;

    HistorySwipeDismissListener(HistoryFragment h) {
        historyFragment = h;
    }

    @Override
    public boolean canDismiss(int position) {
        // Every row may be swiped away.
        return true;
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // A display position maps to index size-1-position. Reloading after each delete keeps
        // later indexes right: with size 5 and positions {3,1}, the indexes are 1, then 2.
        for (int position : reverseSortedPositions) {
            historyFragment.dbHandler.deleteHistory(historyFragment.items.get(historyFragment.items.size() - 1 - position).getUrl());
            historyFragment.items = historyFragment.dbHandler.getAllHistoryItems();
        }
        // refreshData runs once, after every deletion is done, so the list redraws a single time.
        historyFragment.refreshData();
    }
}
