/*
 * Handles the keyboard's action keys and Enter in the address bar. An empty bar just closes input.
 * Otherwise it hides the address overlays. While the view pager is visible, it hides the pager,
 * creates a web view for the current tab and searches with the typed text. Otherwise it searches
 * only if the tab's pending URL differs from that text, and saves the search whenever one is made.
 * Finally it resets the bar text, gives focus to the tab and hides the soft keyboard.
 */
package app.browser.barebones.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final BrowserActivity activity;

    UrlEditorActionListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Go, Done, Next, Send and Search actions, and a hardware Enter key-down, all count as
        // submit. keyEvent is null for plain editor actions, which is why it is checked before
        // being read. Any other action returns false, so the editor handles it.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // an empty bar loads nothing: the same as the cancel button
            if (this.activity.getUrl.getText().toString().trim().length() == 0) {
                this.activity.closeInput();
                return true;
            }
            this.activity.adderss_guide.setVisibility(View.GONE);
            this.activity.searchImage.setVisibility(View.GONE);
            this.activity.address_confirm.setVisibility(View.GONE);
            this.activity.hideCanvas();
            if (this.activity.mViewPager.getVisibility() == View.VISIBLE) {
                this.activity.mViewPager.setVisibility(View.GONE);
                this.activity.erweima.setVisibility(View.GONE);
                this.activity.ivSearch.setVisibility(View.VISIBLE);
                if (this.activity.searchImage != null) {
                    this.activity.searchImage.setVisibility(View.GONE);
                }
                this.activity.background.setVisibility(View.VISIBLE);
                // With no tab there is nowhere to load, so it stops here. The pager is already
                // hidden and the event is consumed.
                if (this.activity.currentTab == null) {
                    return true;
                }
                this.activity.newCustomWebView(this.activity.currentTab.getId());
                if (this.activity.currentTab != null) {
                    this.activity.currentTab.stopLoading();
                }
                this.activity.searchTheWeb(this.activity.getUrl.getText().toString(), this.activity.mContext);
                this.activity.bookmark_layout.setVisibility(View.VISIBLE);
                // Saved with null as the URL, whereas the suggestion path passes the row's URL.
                this.activity.SaveSearch(this.activity.getUrl.getText().toString(), null);
            } else {
                this.activity.bookmark_layout.setVisibility(View.VISIBLE);
                // Needs a tab with a pending URL that differs from the typed text. With no pending
                // URL, or one equal to the text, nothing loads, but the refresh button still
                // shows. For example, a pending "a.com" and typed "b.com" loads "b.com".
                if (!(this.activity.currentTab == null || this.activity.urlToLoad[this.activity.currentTab.getId()][0] == null || this.activity.urlToLoad[this.activity.currentTab.getId()][0].equals(this.activity.getUrl.getText().toString()))) {
                    this.activity.searchTheWeb(this.activity.getUrl.getText().toString(), this.activity.mContext);
                    this.activity.SaveSearch(this.activity.getUrl.getText().toString(), null);
                }
                this.activity.refresh.setVisibility(View.VISIBLE);
            }
            if (this.activity.mViewPager.getVisibility() == View.VISIBLE) {
                this.activity.getUrl.setText("");
            } else if (!(this.activity.getUrl == null || this.activity.currentTab == null)) {
                // Once the load is handed off, the tab's title replaces the typed text in the bar.
                this.activity.getUrl.setText(this.activity.currentTab.getTitle());
            }
            this.activity.address_bar_delete.setVisibility(View.GONE);
            if (this.activity.currentTab != null) {
                this.activity.currentTab.requestFocus();
            }
            // inputFast's show flag is turned off and the keyboard is hidden with the address
            // bar's window token, so both close together before the event is reported handled.
            this.activity.inputFast.setShowEnable(false);
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getUrl.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
