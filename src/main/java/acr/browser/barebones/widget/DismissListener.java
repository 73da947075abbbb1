/*
 * Connects swipe-to-dismiss to the tab popup. Every row may be swiped away, and the dismissed
 * positions are removed one by one before the list is refreshed.
 */
package acr.browser.barebones.widget;

import android.widget.ListView;

class DismissListener implements SwipeTouchListener.DismissCallbacks{
	final MultiWindowPopup popup;
	DismissListener(MultiWindowPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean canDismiss(int position) {
		return true;
	}
    
    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
    	// Positions arrive highest first, so [3, 1] removes tab 3 before tab 1, and index 1 still
    	// points at the same tab.
    	for (int position : reverseSortedPositions) {
        	popup.removeTab(position);
      }
    	popup.adapter.notifyDataSetChanged();
    	
    }
}
