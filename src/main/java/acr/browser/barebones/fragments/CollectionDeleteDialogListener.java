/*
 * Reacts to the long-press menu entry by opening a CustomDialog that names the chosen collection
 * item and wires up its confirm and cancel buttons.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.content.DialogInterface;

import haomiao.browser.skydog.R;

class CollectionDeleteDialogListener implements DialogInterface.OnClickListener {

    final CollectionItemLongClickListener longClickListener;

    private final int position;

    CollectionDeleteDialogListener(CollectionItemLongClickListener l, int p) {
        this.longClickListener = l;
        position = p;
    }

    public void onClick(DialogInterface dialog, int which) {
        CustomDialog dlog = new CustomDialog(longClickListener.collectionFragment.getActivity(), R.style.mydialogstyle, R.layout.customdialog);
        // The dialog is shown before its message and listeners are set. The title is read from
        // items at the stored position, so items must still match the list that was long-pressed.
        dlog.show();
        dlog.setMessage("删除收藏\"" + longClickListener.collectionFragment.items.get(position).getTitle() + "\"?");
        dlog.setConfirmListener(new CollectionDeleteConfirmListener(this, position, dlog));
        dlog.setCancelListener(new CollectionDeleteCancelListener(this, dlog));
    }
}
