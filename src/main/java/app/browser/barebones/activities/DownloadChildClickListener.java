/*
 * Child-row click handler for an ExpandableListView in DownloadListActivity. It does nothing and
 * returns false, so the click is not consumed and the list's default handling still runs.
 */
package app.browser.barebones.activities;

import android.view.View;
import android.widget.ExpandableListView;

class DownloadChildClickListener implements ExpandableListView.OnChildClickListener {
    final DownloadListActivity activity;

    DownloadChildClickListener(DownloadListActivity downloadListActivity) {
        this.activity = downloadListActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        return false;
    }
}
