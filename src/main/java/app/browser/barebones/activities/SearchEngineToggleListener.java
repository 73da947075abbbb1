/*
 * Click handler that switches the search engine picker between visible and gone and closes the
 * soft keyboard. When the picker has just been shown, it also brings the picker in front of its
 * sibling views.
 */
package app.browser.barebones.activities;

import android.view.View;

class SearchEngineToggleListener implements View.OnClickListener {
    final BrowserActivity activity;

    SearchEngineToggleListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        int visibility = View.VISIBLE;
        if (this.activity.searchEngineLayout.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        }
        this.activity.searchEngineLayout.setVisibility(visibility);
        this.activity.closeSoftKeyBoard();
        if (this.activity.searchEngineLayout.getVisibility() == View.VISIBLE) {
            this.activity.searchEngineLayout.bringToFront();
        }
    }
}
