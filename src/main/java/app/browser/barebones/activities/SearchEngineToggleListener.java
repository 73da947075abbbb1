package app.browser.barebones.activities;

import android.view.View;

class SearchEngineToggleListener implements View.OnClickListener {
    final BrowserActivity activity;

    SearchEngineToggleListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        View engineLayout = this.activity.searchEngineLayout;
        int i = 0;
        if (this.activity.searchEngineLayout.getVisibility() == 0) {
            i = 8;
        }
        engineLayout.setVisibility(i);
        this.activity.closeSoftKeyBoard();
        if (this.activity.searchEngineLayout.getVisibility() == 0) {
            this.activity.searchEngineLayout.bringToFront();
        }
    }
}
