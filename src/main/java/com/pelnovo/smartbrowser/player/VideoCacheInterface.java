/*
 * Contract between the player screens and the caching service's binder. Callers pass a Video and,
 * when adding, a Handler for progress messages.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;

import com.pelnovo.smartbrowser.pojo.Video;

/**
 * What MyService's binder offers: start or pause caching a video (the handler gets the
 * downloader's messages: 2 = started, obj Boolean; 17 = failed, obj the Video), and stop caching
 * one (stopCaching does the same as remove).
 */
interface VideoCacheInterface {

	void addToCache(Video video, Handler handler);

	void stopCaching(Video video);

	void remove(Video video);
}
