/*
 * Opens a saved novel from NovelCollectionActivity's list. It stamps the chosen Novels entry with
 * the current time as its read time and saves it through the activity's DAO, then closes the
 * activity. Next it loads the novel's URL in the BrowserActivity held by the application and gives
 * that activity's current tab the stored scroll offset as scrollYOnFinish.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.Novels;

import android.view.View;
import android.widget.AdapterView;

import com.renvato.messagepush.DemoApplication;

import java.sql.SQLException;
import java.util.Date;

class NovelItemClickListener implements AdapterView.OnItemClickListener {
    final NovelCollectionActivity activity;

    NovelItemClickListener(NovelCollectionActivity novelCollectionActivity) {
        this.activity = novelCollectionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Novels novels = this.activity.novels.get(position);
        novels.setReadTime(new Date());
        try {
            // A failed update is only printed, and the novel still opens.
            this.activity.novelDao.update(novels);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        this.activity.finish();
        BrowserActivity browserActivity = ((DemoApplication) this.activity.getApplication()).getBrowserActivity();
        browserActivity.openUrl(novels.novel_url);
        // Set after openUrl, on whichever tab is current once that call returns.
        browserActivity.currentTab.scrollYOnFinish = novels.scrollY;
    }
}
