/*
 * Decides, for each tapped row of the cache tab, whether to confirm a delete or to start caching,
 * using the fragment's finished and unfinished index sets. It keeps no state of its own and works
 * only through MediaCacheFragment's fields and methods.
 */
package com.pelnovo.smartbrowser.player;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import haomiao.browser.skydog.R;

/**
 * A click on an episode of the cache tab: a cached (or caching) episode offers to delete its
 * cache; any other starts caching it.
 */
class CacheItemClickListener implements AdapterView.OnItemClickListener {

	final MediaCacheFragment fragment;

	CacheItemClickListener(MediaCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Either set counts, so an episode still downloading is deleted the same way as a finished
		// one.
		if (fragment.finishedIndexes.contains(position)
				|| fragment.unfinishedIndexes.contains(position)) {
			new AlertDialog.Builder(fragment.getActivity())
					.setMessage(R.string.player_cache_delete)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The list is reloaded before the adapter is notified, so the redraw
							// already lacks the deleted episode.
							fragment.deleteVideo(position);
							fragment.loadVideos();
							fragment.adapter.notifyDataSetChanged();
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} else {
			// Kept on the fragment so MediaCacheHandler can close it once caching starts, fails or
			// errors.
			fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null,
					fragment.getString(R.string.player_cache_preparing));
			fragment.cacheEpisode(position);
		}
	}
}
