/*
 * Loads the fragment's video lists off the UI thread and then posts message 0 to fragment.handler
 * so the UI can rebuild. Remote info is fetched and saved first, but only when the time check
 * allows it; the lists themselves always come from the local DAO.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Message;
import android.util.Log;

import com.example.jcweb.Utils.BrowserUtils;

class CatchLoadThread extends Thread {

	final CatchFragment fragment;

	@Override
	public void run() {
		try {
			// Fetching and saving happen only when shouldRefreshByTime returns true for the
			// "CatchFragment" key; otherwise the stored records are used as they are.
			if (BrowserUtils.shouldRefreshByTime("CatchFragment",
					fragment.getActivity())) {
				fragment.moreInfo = fragment.fetchMoreInfo();
				fragment.saveVideoInfos(fragment.moreInfo);
			}
			// topVideos holds caught videos, newest catchTime first. bottomVideos holds uncaught,
			// recommended ones with no ordering.
			fragment.topVideos = fragment.infosDao.queryBuilder().orderBy("catchTime", false).where().eq("isCatch", true).query();
			fragment.bottomVideos = fragment.infosDao.queryBuilder().where().eq("isCatch", false).and().eq("isRecommend", true).query();
			Log.i("catch_cinfos", String.valueOf(fragment.topVideos.size()));
			Log.i("nocatch_cinfos", String.valueOf(fragment.bottomVideos.size()));
			Message message = new Message();
			message.what = 0;
			fragment.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			// the lists show what was read, so the progress bar does not spin on
			fragment.handler.sendEmptyMessage(0);
		}
	}

	CatchLoadThread(CatchFragment fragment) {
		this.fragment = fragment;
	}
}
