/*
 * A long press on any cell switches the grid into edit mode and redraws it so delete buttons
 * appear; returning true consumes the press so no click follows.
 */
package acr.browser.barebones.fragments;

import android.view.View;
import android.widget.AdapterView;

class SiteItemLongClickListener implements AdapterView.OnItemLongClickListener {//长按-事件，在桌面上长按会进入编辑状态
	final SiteFragment fragment;

	SiteItemLongClickListener(SiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.inEditMode=true;
		fragment.adapter.notifyDataSetChanged();//进入编辑状态，显示删除按钮
		return true;
	}
}
