/*
 * Reacts to the long-press menu entry by opening a CustomDialog that names the chosen history
 * entry and wires up its confirm and cancel buttons.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.content.DialogInterface;

import haomiao.browser.skydog.R;

class HistoryDeleteDialogListener implements DialogInterface.OnClickListener {

    final HistoryItemLongClickListener longClickListener;

    private final int position;

    HistoryDeleteDialogListener(HistoryItemLongClickListener h, int p) {
        longClickListener = h;
        position = p;
    }

    public void onClick(DialogInterface dialog, int which) {
        CustomDialog dlog = new CustomDialog(longClickListener.historyFragment.getActivity(), R.style.mydialogstyle, R.layout.customdialog);
        dlog.show();
        // Uses the same reversed index as the confirm listener, size - 1 - position, so the title
        // shown belongs to the entry that confirm will delete.
        dlog.setMessage("删除历史\"" + longClickListener.historyFragment.items.get(longClickListener.historyFragment.items.size() - 1 - position).getTitle() + "\"?");
        dlog.setConfirmListener(new HistoryDeleteConfirmListener(this, position, dlog));
        dlog.setCancelListener(new HistoryDeleteCancelListener(this, dlog));
    }
}
