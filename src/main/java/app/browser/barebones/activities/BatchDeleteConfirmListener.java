/*
 * Confirm button of the batch delete dialog in DownloadListActivity. It closes the dialog and
 * removes each DownloadInfo in the given list through the activity's download manager, passing the
 * dialog's check box state to every removal. It then reloads the activity's data and refreshes its
 * list adapter.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDeleteDialog;

import android.view.View;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.sample.download.DownloadInfo;

import java.util.List;

class BatchDeleteConfirmListener implements View.OnClickListener {
    private final CustomDeleteDialog dialog;
    private final List list;
    final DownloadListActivity activity;

    BatchDeleteConfirmListener(DownloadListActivity downloadListActivity, CustomDeleteDialog customDeleteDialog, List list) {
        this.activity = downloadListActivity;
        this.dialog = customDeleteDialog;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The raw list is cast item by item. A database error on one item is printed and the loop
        // carries on with the rest, so only some items may be removed.
        for (DownloadInfo info : (List<DownloadInfo>) this.list) {
            try {
                this.activity.downloadManager.removeDownload(info, this.dialog.isChecked());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // The data is reloaded once after the loop rather than after each item, including when
        // some removals failed.
        this.activity.refreshData();
        if (this.activity.listAdapter != null) {
            this.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
