/*
 * Reacts to the collect toggle in BrowserActivity by adding or removing the current page in the
 * collection table. It builds a CollectionItem from the activity's current URL, the current tab's
 * title and a formatted timestamp. It creates the activity's DatabaseHandler on first use. It
 * writes only when the stored count for that URL doesn't match the new check state, and shows a
 * toast after each write.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.CollectionItem;
import acr.browser.barebones.databases.DatabaseHandler;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

class CollectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BrowserActivity activity;

    CollectionCheckListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Log.e("onCheckedChanged", "onCheckedChanged");
        String format = new SimpleDateFormat("").format(new Date());
        String curUrl = this.activity.mCurUrl;
        // Without a current tab there is no title to store, so the change is ignored and nothing
        // is written.
        if (this.activity.currentTab != null) {
            String title = this.activity.currentTab.getTitle();
            CollectionItem collectionItem = new CollectionItem(curUrl, title, format);
            if (this.activity.historyHandler == null) {
                // The handler is stored on the activity, so later calls reuse the same instance
                // instead of opening a new one.
                this.activity.historyHandler = new DatabaseHandler(this.activity);
            }
            if (isChecked) {
                // Counting by URL first stops a second check of the same page from adding a
                // duplicate. Unchecking a page that isn't stored does nothing.
                if (this.activity.historyHandler.getCollectionItemsCount(curUrl) == 0) {
                    this.activity.historyHandler.addCollection(collectionItem);
                    Toast.makeText(this.activity.mContext, "", Toast.LENGTH_SHORT).show();
                }
            } else if (this.activity.historyHandler.getCollectionItemsCount(curUrl) > 0) {
                this.activity.historyHandler.deleteCollection(curUrl);
                Toast.makeText(this.activity.mContext, "", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
