/*
 * Handles taps on grid cells: ignored in edit mode; the last cell, the "+", opens the site
 * directory activity, and any other cell opens its url in the browser activity held by the
 * application object.
 */
package acr.browser.barebones.fragments;

import app.browser.barebones.activities.SiteListActivity;
import acr.browser.barebones.databases.SiteList;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvato.messagepush.DemoApplication;

class SiteItemClickListener implements AdapterView.OnItemClickListener {//单击，事件，点击桌面上的图标位置
	final SiteFragment fragment;

	SiteItemClickListener(SiteFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(!fragment.inEditMode){
			// Relies on the placeholder always being the last entry of bestSites.
			if (position == fragment.bestSites.size() - 1) {// 最后一个是加号
				Intent intent = new Intent(fragment.getActivity(), SiteListActivity.class);
				fragment.startActivity(intent);
			} else {
				SiteList site = fragment.bestSites.get(position);
				((DemoApplication)fragment.getActivity().getApplication()).getBrowserActivity().openUrl(site.url);
			}
		}
		
		
	}
}
