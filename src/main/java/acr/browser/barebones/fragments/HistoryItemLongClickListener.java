/*
 * Shows a one-entry menu on long press of a history row; choosing it opens the delete confirmation
 * for that row.
 */
package acr.browser.barebones.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final HistoryFragment historyFragment;

    HistoryItemLongClickListener(HistoryFragment h) {
        historyFragment = h;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        new AlertDialog.Builder(historyFragment.getActivity())
                .setItems(new String[]{"删除"}, new HistoryDeleteDialogListener(this, position))
                .show();

        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
