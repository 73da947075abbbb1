package app.browser.barebones.activities;

import acr.browser.barebones.databases.InputSearchListInfo;

import android.text.TextUtils;
import android.view.View;

class SearchSuggestionClickListener implements View.OnClickListener {
    private final int index;
    final BrowserActivity.InputSearchAdapter holder;

    SearchSuggestionClickListener(BrowserActivity.InputSearchAdapter inputSearchAdapter, int index) {
        this.holder = inputSearchAdapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.searchImage.setVisibility(8);
        this.holder.activity.closeSoftKeyBoard();
        this.holder.activity.hideCanvas();
        this.holder.activity.adderss_guide.setVisibility(8);
        this.holder.activity.address_confirm.setVisibility(8);
        InputSearchListInfo inputSearchListInfo = this.holder.activity.inputSearchListInfolist.get(this.index);
        String url = inputSearchListInfo.getUrl();
        this.holder.activity.hideCanvas();
        this.holder.activity.inputSearchLv.setVisibility(8);
        if (this.holder.activity.mViewPager.getVisibility() == 0) {
            this.holder.activity.mViewPager.setVisibility(8);
            this.holder.activity.erweima.setVisibility(8);
            this.holder.activity.ivSearch.setVisibility(8);
            this.holder.activity.background.setVisibility(0);
            this.holder.activity.newCustomWebView(this.holder.activity.currentTab.getId());
            if (this.holder.activity.currentTab != null) {
                this.holder.activity.currentTab.stopLoading();
            }
            if (TextUtils.isEmpty(url)) {
                this.holder.activity.searchTheWeb(inputSearchListInfo.getTitle(), this.holder.activity.mContext);
            } else {
                this.holder.activity.searchTheWeb(url, this.holder.activity.mContext);
            }
            this.holder.activity.bookmark_layout.setVisibility(0);
        } else {
            this.holder.activity.bookmark_layout.setVisibility(0);
            if (!(this.holder.activity.urlToLoad[this.holder.activity.currentTab.getId()][0] == null || this.holder.activity.getUrl == null || this.holder.activity.urlToLoad[this.holder.activity.currentTab.getId()][0].equals(this.holder.activity.getUrl.getText().toString()))) {
                if (TextUtils.isEmpty(url)) {
                    this.holder.activity.searchTheWeb(inputSearchListInfo.getTitle(), this.holder.activity.mContext);
                } else {
                    this.holder.activity.searchTheWeb(url, this.holder.activity.mContext);
                }
            }
        }
        this.holder.activity.SaveSearch(inputSearchListInfo.getTitle(), url);
        this.holder.activity.refresh.setVisibility(0);
        this.holder.activity.background.requestFocus();
        if (this.holder.activity.mViewPager.getVisibility() == 0) {
            this.holder.activity.getUrl.setText("");
        } else {
            this.holder.activity.getUrl.setText(this.holder.activity.currentTab.getTitle());
        }
        this.holder.activity.address_bar_delete.setVisibility(8);
    }
}
