/*
 * Handles a tap on a tab row's close button by removing the tab at the row's position and then
 * refreshing the list, which rebuilds the rows and their stored positions.
 */
package acr.browser.barebones.widget;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MultiWindowPopup.WindowAdapter adapter;
    private final int position;

    DeleteClickListener(MultiWindowPopup.WindowAdapter windowAdapter, int position) {
        adapter = windowAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.popup.removeTab(position);
        adapter.popup.adapter.notifyDataSetChanged();
    }
}
