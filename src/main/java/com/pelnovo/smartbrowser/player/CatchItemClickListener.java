/*
 * Plays the tapped row, using the click position as an index into the fragment's topVideos list.
 */
package com.pelnovo.smartbrowser.player;

import android.view.View;
import android.widget.AdapterView;

class CatchItemClickListener implements AdapterView.OnItemClickListener {
	final CatchFragment fragment;

	CatchItemClickListener(CatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		fragment.playVideo(fragment.topVideos, position);
	}
}
