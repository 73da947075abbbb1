/*
 * Deletes swiped bookmarks from the collection. Each dismissed position is looked up in the
 * fragment's items and deleted by url through dbHandler, and the list is reloaded before the next
 * position.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.SwipeTouchListener;

import android.widget.ListView;

class CollectionSwipeDismissListener implements SwipeTouchListener.DismissCallbacks {
	final CollectionFragment fragment;

	CollectionSwipeDismissListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean canDismiss(int position) {
		return true;
	}
	@Override
	public void onDismiss(ListView listView, int[] reverseSortedPositions) {
		// position indexes items as is. After each delete, items is reloaded and the adapter
		// notified.
		for (int position : reverseSortedPositions) {
			fragment.dbHandler.deleteCollection(fragment.items.get(position).getUrl());
			fragment.items = fragment.dbHandler.getAllCollection();
			fragment.adapter.notifyDataSetChanged();
		}
		// refreshData runs once, after all the deletions.
		fragment.refreshData();
	}
}
