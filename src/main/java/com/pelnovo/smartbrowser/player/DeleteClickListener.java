/*
 * Deletes the cached video at the given position. It removes the file, stops caching through the
 * activity's binder, deletes the database row, reloads the fragment's list and redraws it, then
 * closes the dialog.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

import com.example.jcweb.database.VideoDatabase;
import com.pelnovo.smartbrowser.pojo.Video;

import java.io.File;

/**
 * Confirm button of the delete dialog for the cached video at position.
 */
class DeleteClickListener implements View.OnClickListener {

	private final int position;

	private final CustomDialog dialog;

	final CacheFragment fragment;

	DeleteClickListener(CacheFragment fragment, int position, CustomDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// position was fixed when the dialog was built, so it indexes the videos list as it stood
		// then.
		Video video = fragment.videos.get(position);
		File file = new File(video.filepath);
		// The boolean result is ignored; the binder and database steps run even if the file was
		// already gone.
		file.delete();
		((MyMediaActivity) fragment.getActivity()).getBinder().stopCaching(video);
		VideoDatabase videodatabase = VideoDatabase
				.getInstance(fragment.getActivity(), 1);
		videodatabase.deleteVideo(video);
		// The list is reloaded before notifyDataSetChanged so the adapter redraws from the new
		// data. Clearing holders drops the per-row views built for the old list.
		fragment.refreshVideos();
		fragment.holders.clear();
		fragment.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
