/*
 * Reacts to edits in the owner's address field by rerunning a fuzzy query over its text, storing
 * the matches in the owner's inputSearchListInfolist and showing or hiding inputSearchLv to match.
 * The list's adapter is created on the first non-empty result and refreshed with
 * notifyDataSetChanged on later edits. While adderss_guide is visible, each change also sets the
 * clear button's visibility and the isgo flag from whether the field is empty. All state it reads
 * and writes lives on the owning BrowserActivity.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.FuzzySearchDao;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AddressTextWatcher implements TextWatcher {
	private final BrowserActivity owner;

	AddressTextWatcher(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The argument is replaced by owner.getUrl's own text, so the query always reflects the
		// address field whatever Editable triggered the callback.
		s = owner.getUrl.getText();
		String str = s.toString();
		// An empty field changes nothing, so the previous results, list visibility and adapter
		// stay as they were.
		if (!TextUtils.isEmpty(str)) {
			if (str.matches("")) {
				owner.inputSearchListInfolist = FuzzySearchDao.getInstance(this.owner).queryChinese(str);
			} else {
				owner.inputSearchListInfolist = FuzzySearchDao.getInstance(this.owner).queryLetter(str);
			}
			if (owner.inputSearchListInfolist.size() == 0) {// 如果无查询结果，不显示搜索界面
				owner.inputSearchLv.setVisibility(View.GONE);
				if (owner.inputSearchAdapter != null) {
					owner.inputSearchAdapter.notifyDataSetChanged();
				}
				owner.inputSearchLv.setAdapter(owner.inputSearchAdapter);
			} else {
				owner.inputSearchLv.setVisibility(View.VISIBLE);
				if (owner.inputSearchLv.getFooterViewsCount() > 0) {
					owner.inputSearchLv.removeFooterView(owner.history_search_del);
				}
				if (owner.inputSearchAdapter != null) {
					owner.inputSearchAdapter.notifyDataSetChanged();
					owner.inputSearchLv.setAdapter(owner.inputSearchAdapter);
				} else {
					owner.inputSearchLv.requestLayout();
					// First results: the adapter is built as an inner instance of the owner and
					// kept, so later edits take the notifyDataSetChanged branch above.
					owner.inputSearchAdapter = owner.new InputSearchAdapter();
					owner.inputSearchLv.setAdapter(owner.inputSearchAdapter);
				}
				// bringToFront raises inputHelper above its siblings so the suggestions are not
				// hidden behind them.
				owner.inputFast.setShowEnable(true);
				owner.inputHelper.bringToFront();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = owner.getUrl.getText();
		String text = editable.toString();
		// Example: typing "a" into an empty field shows address_bar_delete and sets isgo true, and
		// deleting it hides the button and sets isgo false. Both branches blank address_confirm.
		if (owner.adderss_guide.getVisibility() == View.VISIBLE) {
			if ("".equals(text)) {
				owner.address_bar_delete.setVisibility(View.GONE);
				owner.address_confirm.setText("");
				owner.isgo = false;
			} else {
				owner.address_bar_delete.setVisibility(View.VISIBLE);
				owner.address_confirm.setText("");
				owner.isgo = true;
			}
		}
	}
}
