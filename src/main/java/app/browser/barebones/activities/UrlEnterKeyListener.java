/*
 * Key listener on the address bar that treats Enter as submit. It gives focus to the current tab,
 * turns off inputFast, hides the soft keyboard and the canvas, searches with the bar's text and
 * closes input. The bar is made focusable on every key event first, and every other key returns
 * false for normal handling.
 */
package app.browser.barebones.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UrlEnterKeyListener implements View.OnKeyListener {
    final BrowserActivity activity;

    UrlEnterKeyListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        this.activity.getUrl.setFocusable(true);
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // one load per press, on the key's release
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    // Returning true consumes the key-down, so the editor does not act on Enter
                    // itself before the release arrives.
                    return true;
                }
                if (this.activity.currentTab != null) {
                    this.activity.currentTab.requestFocus();
                }
                this.activity.inputFast.setShowEnable(false);
                ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getUrl.getWindowToken(), 0);
                this.activity.hideCanvas();
                // This path loads whatever text is in the bar, even empty or unchanged. It does
                // not compare the text with the tab's pending URL or save the search, unlike the
                // editor action path.
                this.activity.searchTheWeb(this.activity.getUrl.getText().toString(), this.activity.mContext);
                this.activity.closeInput();
                return true;
            default:
                return false;
        }
    }
}
