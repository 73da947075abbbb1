/*
 * Handles a tap on one row of BrowserActivity's search suggestions. It hides the search overlays
 * and keyboard, takes the InputSearchListInfo at its index, and searches with the row's URL, or
 * with its title when the URL is empty. While the view pager is visible, it hides the pager,
 * creates a web view for the current tab and searches. Otherwise it searches only if the tab's
 * pending URL differs from the bar's text. It then saves the search and resets the address bar.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.InputSearchListInfo;

import android.text.TextUtils;
import android.view.View;

class SearchSuggestionClickListener implements View.OnClickListener {
    private final int index;
    final BrowserActivity.InputSearchAdapter adapter;

    SearchSuggestionClickListener(BrowserActivity.InputSearchAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.searchImage.setVisibility(View.GONE);
        this.adapter.activity.closeSoftKeyBoard();
        this.adapter.activity.hideCanvas();
        this.adapter.activity.adderss_guide.setVisibility(View.GONE);
        this.adapter.activity.address_confirm.setVisibility(View.GONE);
        // The list is read at click time, so index must still be valid in inputSearchListInfolist
        // when the row is tapped.
        InputSearchListInfo inputSearchListInfo = this.adapter.activity.inputSearchListInfolist.get(this.index);
        String url = inputSearchListInfo.getUrl();
        this.adapter.activity.hideCanvas();
        this.adapter.activity.inputSearchLv.setVisibility(View.GONE);
        if (this.adapter.activity.mViewPager.getVisibility() == View.VISIBLE) {
            this.adapter.activity.mViewPager.setVisibility(View.GONE);
            this.adapter.activity.erweima.setVisibility(View.GONE);
            this.adapter.activity.ivSearch.setVisibility(View.GONE);
            this.adapter.activity.background.setVisibility(View.VISIBLE);
            this.adapter.activity.newCustomWebView(this.adapter.activity.currentTab.getId());
            if (this.adapter.activity.currentTab != null) {
                this.adapter.activity.currentTab.stopLoading();
            }
            // An empty URL falls back to the row's title as the search text; otherwise the URL
            // itself is loaded.
            if (TextUtils.isEmpty(url)) {
                this.adapter.activity.searchTheWeb(inputSearchListInfo.getTitle(), this.adapter.activity.mContext);
            } else {
                this.adapter.activity.searchTheWeb(url, this.adapter.activity.mContext);
            }
            this.adapter.activity.bookmark_layout.setVisibility(View.VISIBLE);
        } else {
            this.adapter.activity.bookmark_layout.setVisibility(View.VISIBLE);
            // Searches only when the tab has a pending URL, the bar exists, and the bar's text
            // differs from that URL. For example, a pending "a.com" with bar text "a.com" leaves
            // the current page alone.
            if (!(this.adapter.activity.urlToLoad[this.adapter.activity.currentTab.getId()][0] == null || this.adapter.activity.getUrl == null || this.adapter.activity.urlToLoad[this.adapter.activity.currentTab.getId()][0].equals(this.adapter.activity.getUrl.getText().toString()))) {
                if (TextUtils.isEmpty(url)) {
                    this.adapter.activity.searchTheWeb(inputSearchListInfo.getTitle(), this.adapter.activity.mContext);
                } else {
                    this.adapter.activity.searchTheWeb(url, this.adapter.activity.mContext);
                }
            }
        }
        // The title and URL are saved on every path, including when no search was started above.
        this.adapter.activity.SaveSearch(inputSearchListInfo.getTitle(), url);
        this.adapter.activity.refresh.setVisibility(View.VISIBLE);
        this.adapter.activity.background.requestFocus();
        if (this.adapter.activity.mViewPager.getVisibility() == View.VISIBLE) {
            this.adapter.activity.getUrl.setText("");
        } else {
            // Once the search is handed off, the bar shows the tab's title in place of the typed
            // text.
            this.adapter.activity.getUrl.setText(this.adapter.activity.currentTab.getTitle());
        }
        this.adapter.activity.address_bar_delete.setVisibility(View.GONE);
    }
}
