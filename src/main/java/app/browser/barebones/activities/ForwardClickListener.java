/*
 * Handles forward. With the background visible it moves the current tab forward if it can. With
 * the background GONE it leaves the home view and shows the tab's page without navigating. Either
 * way it then refreshes the back button, focuses the tab and hides the popup, and with no current
 * tab it does nothing.
 */
package app.browser.barebones.activities;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	private final BrowserActivity owner;

	ForwardClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.currentTab != null) {
			if (this.owner.currentTab.canGoForward() && this.owner.background.getVisibility() == View.VISIBLE) {
				this.owner.currentTab.goForward();
			}else if(this.owner.background.getVisibility() == View.GONE){
				this.owner.mViewPager.setVisibility(View.GONE);
				this.owner.erweima.setVisibility(View.GONE);
				this.owner.ivSearch.setVisibility(View.GONE);
				this.owner.refresh.setVisibility(View.VISIBLE);
				this.owner.background.setVisibility(View.VISIBLE);
				this.owner.getUrl.setText(this.owner.currentTab.getTitle());
				this.owner.bookmark_layout.setVisibility(View.VISIBLE);
				this.owner.isHomePage[owner.currentId] = false;
			} 
			this.owner.BackBtnisEnable();
			if (this.owner.currentTab != null) {
				this.owner.currentTab.requestFocus();
			}
			this.owner.hidePopup();
		}
	}
}
