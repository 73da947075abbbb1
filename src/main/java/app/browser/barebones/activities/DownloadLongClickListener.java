/*
 * Long-press handler for a download row. It picks the DownloadInfo at its position from
 * downloadingList when type is 0, or from downloadedList otherwise. It shows a CustomDeleteDialog
 * naming the file, with the confirm button wired to SingleDeleteConfirmListener and cancel to
 * DeleteCancelListener. The confirm listener reaches the activity through this listener's holder.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDeleteDialog;

import android.view.View;

import com.lidroid.xutils.sample.download.DownloadInfo;

import haomiao.browser.skydog.R;

class DownloadLongClickListener implements View.OnLongClickListener {
    private final int position;
    private final int type;
    final DownloadListActivity.DownloadListAdapter holder;

    DownloadLongClickListener(DownloadListActivity.DownloadListAdapter adapter, int type, int position) {
        this.holder = adapter;
        this.type = type;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        DownloadInfo downloadInfo = this.type == 0 ? (DownloadInfo) this.holder.activity.downloadingList.get(this.position) : (DownloadInfo) this.holder.activity.downloadedList.get(this.position);
        CustomDeleteDialog customDeleteDialog = new CustomDeleteDialog(this.holder.activity, R.style.mydialogstyle, R.layout.customdeldialog);
        customDeleteDialog.show();
        // The message and both buttons are set after show(), so they are attached while the dialog
        // is already displayed.
        customDeleteDialog.setMessage("" + downloadInfo.getFileName());
        customDeleteDialog.setConfirmListener(new SingleDeleteConfirmListener(this, customDeleteDialog, downloadInfo));
        customDeleteDialog.setCancelListener(new DeleteCancelListener(this, customDeleteDialog));
        // consumed, so the row's click (opening the file) doesn't follow the long press
        return true;
    }
}
