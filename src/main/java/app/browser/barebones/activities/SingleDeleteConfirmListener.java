/*
 * Confirm button of the single-download delete dialog opened by DownloadLongClickListener. It
 * dismisses the dialog and removes the chosen DownloadInfo through the activity's download
 * manager, passing the dialog's check box state. It then reloads the activity's data and notifies
 * its adapter.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDeleteDialog;

import android.view.View;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.sample.download.DownloadInfo;
import com.lidroid.xutils.util.LogUtils;

class SingleDeleteConfirmListener implements View.OnClickListener {
    private final CustomDeleteDialog dialog;
    private final DownloadInfo info;
    final DownloadLongClickListener parent;

    SingleDeleteConfirmListener(DownloadLongClickListener downloadLongClickListener, CustomDeleteDialog customDeleteDialog, DownloadInfo downloadInfo) {
        this.parent = downloadLongClickListener;
        this.dialog = customDeleteDialog;
        this.info = downloadInfo;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            this.parent.holder.activity.downloadManager.removeDownload(this.info, this.dialog.isChecked());
            this.parent.holder.activity.refreshData();
            if (this.parent.holder.activity.listAdapter != null) {
                this.parent.holder.activity.listAdapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            // A database error is logged and skips the refresh, because the refresh sits inside
            // the try after the removal; the list keeps showing the item.
            LogUtils.e(e.getMessage(), e);
        }
    }
}
