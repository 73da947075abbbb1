package com.pelnovo.smartbrowser.player;

import com.pelnovo.smartbrowser.pojo.Video;

/**
 * A VideoDownloader's events: its download started (or resumed), paused, progressed, finished.
 */
interface VideoActionListener {

	void onDownloadStart(Video video);

	void onDownloadPause(Video video);

	void onProgress(Video video, long downloadedBytes);

	void onDownloadFinish(Video video);
}
