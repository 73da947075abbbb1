/*
 * Touch listener on the search box. On the initial press, and only while a tab exists, it switches
 * BrowserActivity into search input and clears the address field's hint. It returns false so the
 * view still handles the touch itself.
 */
package app.browser.barebones.activities;

import android.view.MotionEvent;
import android.view.View;

class SearchBoxTouchListener implements View.OnTouchListener {
    final BrowserActivity activity;

    SearchBoxTouchListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.activity.currentTab != null) {
            this.activity.searchInput();
            this.activity.getUrl.setHint("");
        }
        return false;
    }
}
