package app.browser.barebones.activities;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UrlEnterKeyListener implements View.OnKeyListener {
    final BrowserActivity activity;

    UrlEnterKeyListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        this.activity.getUrl.setFocusable(true);
        BrowserActivity browserActivity;
        switch (i) {
            case 66:
                // one load per press, on the key's release
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                if (this.activity.currentTab != null) {
                    this.activity.currentTab.requestFocus();
                }
                this.activity.inputFast.setShowEnable(false);
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getUrl.getWindowToken(), 0);
                this.activity.hideCanvas();
                browserActivity = this.activity;
                browserActivity.searchTheWeb(browserActivity.getUrl.getText().toString(), this.activity.mContext);
                this.activity.closeInput();
                return true;
            default:
                return false;
        }
    }
}
