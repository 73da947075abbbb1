/*
 * Shows a one-entry menu on long press; choosing that entry leads to the delete confirmation for
 * that collection item.
 */
package acr.browser.barebones.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CollectionFragment collectionFragment;


    CollectionItemLongClickListener(CollectionFragment c) {
        collectionFragment = c;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        new AlertDialog.Builder(collectionFragment.getActivity())
                .setItems(new String[]{"删除"}, new CollectionDeleteDialogListener(this, position))
                .show();

        // Returning true consumes the long press, so a normal item click is not also fired.
        return true;
    }
}
