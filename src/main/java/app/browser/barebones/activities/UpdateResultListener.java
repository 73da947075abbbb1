/*
 * Turns the status code of an update check into user feedback: codes 1, 2 and 3 each show a short
 * fixed toast, and 0 opens the library's update dialog with the returned info.
 */
package app.browser.barebones.activities;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener
{
    final UpdateCheckListener parent;

    UpdateResultListener(UpdateCheckListener parent)
    {
        this.parent=parent;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
    {
        // Any other code matches no case and shows nothing.
        switch(updateStatus)
        {
            case 1:
                Toast.makeText(parent.activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(parent.activity, "没有wifi", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(parent.activity, "链接超时", Toast.LENGTH_SHORT).show();
                break;
            case 0://版本更新
                // updateInfo is passed on only here, the case the code's own label marks as a
                // version update.
                UmengUpdateAgent.showUpdateDialog(parent.activity, updateInfo);
                break;
        }
    }
}
