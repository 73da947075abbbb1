package com.pelnovo.smartbrowser.player;

import com.pelnovo.smartbrowser.pojo.Video;

/**
 * Callbacks for adding, deleting, selecting a Video, and reporting progress.
 */
interface VideoActionListener {

	void onAdd(Video video);

	void onDelete(Video video);

	void onProgress(Video video, long l);

	void onSelect(Video video);
}
