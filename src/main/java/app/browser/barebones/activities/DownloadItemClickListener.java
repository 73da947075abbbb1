/*
 * Click handler for a row in the download list adapter. For type 1 rows it takes the finished
 * download at its position and asks OpenFileUtils for an intent that opens the saved file, then
 * starts it. When no intent comes back, it reports the missing file, waits a second, removes the
 * record with false as the removal flag, and refreshes the list. Other types do nothing.
 */
package app.browser.barebones.activities;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.example.jcweb.Utils.OpenFileUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.sample.download.DownloadInfo;

class DownloadItemClickListener implements View.OnClickListener {
    private final int position;
    private final int type;
    final DownloadListActivity.DownloadListAdapter holder;

    DownloadItemClickListener(DownloadListActivity.DownloadListAdapter adapter, int type, int position) {
        this.holder = adapter;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Type 1 reads downloadedList, so position must index that list's current contents.
        if (this.type == 1) {
            System.out.println("click");
            DownloadInfo downloadInfo = (DownloadInfo) this.holder.activity.downloadedList.get(this.position);
            Intent intent = OpenFileUtils.getOpenFileIntent(downloadInfo.getFileSavePath());
            // A null intent is treated as the file being gone. The toast says the local file no
            // longer exists.
            if (intent != null) {
                this.holder.activity.startActivity(intent);
                return;
            }
            Toast.makeText(this.holder.activity, "本地文件已不存在！", Toast.LENGTH_SHORT).show();
            // Pauses the clicking thread for 1000 ms before the stale record is removed and the
            // list reloaded.
            SystemClock.sleep(1000);
            try {
                this.holder.activity.downloadManager.removeDownload(downloadInfo, false);
                this.holder.activity.refreshData();
                if (this.holder.activity.listAdapter != null) {
                    this.holder.activity.listAdapter.notifyDataSetChanged();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
