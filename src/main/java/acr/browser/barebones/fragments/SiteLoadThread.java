/*
 * Background loader: when the table is empty or the time check asks for it, it downloads and saves
 * the site list, then reloads the sites whose isbest is "2", appends the placeholder and posts
 * message 0 so the grid is rebuilt. On failure it still makes sure a placeholder list exists and
 * posts the same message.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.SiteList;

import android.os.Message;
import android.util.Log;

import com.example.jcweb.Utils.BrowserUtils;

import java.util.ArrayList;

class SiteLoadThread extends Thread {
	final SiteFragment fragment;

	SiteLoadThread(SiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			int sqlSiteCount = fragment.siteDao.queryForAll().size();
			// An empty table always triggers a download, and the time check is not consulted then.
			if (sqlSiteCount == 0
					|| BrowserUtils.shouldRefreshByTime("SiteFragment",
							fragment.getActivity())) {
				fragment.siteInfos = fragment.fetchSiteInfos();// 下载网页
				fragment.saveSiteInfos(fragment.siteInfos);
				Log.i(fragment.logTag, "update sql");
			}

			fragment.bestSites = fragment.siteDao.queryBuilder().where().eq("isbest", "2").query();// 把那些推荐的站点找出来
			Log.i(fragment.logTag, fragment.bestSites.size() + "");
			fragment.addPlaceholderSite();
			Message msg = new Message();
			msg.what = 0;
			fragment.handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			// the grid still shows, with at least the "+" that leads to the directory
			if (fragment.bestSites == null) {
				fragment.bestSites = new ArrayList<SiteList>();
				fragment.addPlaceholderSite();
			}
			fragment.handler.sendEmptyMessage(0);
		}
	}
}
