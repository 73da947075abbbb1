package app.browser.barebones.activities;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final BrowserActivity activity;

    UrlEditorActionListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        BrowserActivity browserActivity;
        if (i == 2 || i == 6 || i == 5 || i == 4 || i == 3 || (keyEvent != null && keyEvent.getKeyCode() == 66 && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // an empty bar loads nothing: the same as the cancel button
            if (this.activity.getUrl.getText().toString().trim().length() == 0) {
                this.activity.closeInput();
                return true;
            }
            this.activity.adderss_guide.setVisibility(8);
            this.activity.searchImage.setVisibility(8);
            this.activity.address_confirm.setVisibility(8);
            this.activity.hideCanvas();
            if (this.activity.mViewPager.getVisibility() == 0) {
                this.activity.mViewPager.setVisibility(8);
                this.activity.erweima.setVisibility(8);
                this.activity.ivSearch.setVisibility(0);
                if (this.activity.searchImage != null) {
                    this.activity.searchImage.setVisibility(8);
                }
                this.activity.background.setVisibility(0);
                if (this.activity.currentTab == null) {
                    return true;
                }
                this.activity.newCustomWebView(this.activity.currentTab.getId());
                if (this.activity.currentTab != null) {
                    this.activity.currentTab.stopLoading();
                }
                browserActivity = this.activity;
                browserActivity.searchTheWeb(browserActivity.getUrl.getText().toString(), this.activity.mContext);
                this.activity.bookmark_layout.setVisibility(0);
                this.activity.SaveSearch(this.activity.getUrl.getText().toString(), null);
            } else {
                this.activity.bookmark_layout.setVisibility(0);
                if (!(this.activity.currentTab == null || this.activity.urlToLoad[this.activity.currentTab.getId()][0] == null || this.activity.urlToLoad[this.activity.currentTab.getId()][0].equals(this.activity.getUrl.getText().toString()))) {
                    browserActivity = this.activity;
                    browserActivity.searchTheWeb(browserActivity.getUrl.getText().toString(), this.activity.mContext);
                    this.activity.SaveSearch(this.activity.getUrl.getText().toString(), null);
                }
                this.activity.refresh.setVisibility(0);
            }
            if (this.activity.mViewPager.getVisibility() == 0) {
                this.activity.getUrl.setText("");
            } else if (!(this.activity.getUrl == null || this.activity.currentTab == null)) {
                this.activity.getUrl.setText(this.activity.currentTab.getTitle());
            }
            this.activity.address_bar_delete.setVisibility(8);
            if (this.activity.currentTab != null) {
                this.activity.currentTab.requestFocus();
            }
            this.activity.inputFast.setShowEnable(false);
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getUrl.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
