/*
 * Captures List<VideoList> as a generic type by subclassing Gson's TypeToken, so a JSON array can
 * be parsed into that list.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoList;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class VideoListTypeToken extends TypeToken<List<VideoList>> {

	final MediaInfoActivity activity;

	VideoListTypeToken(MediaInfoActivity activity) {
		this.activity = activity;
	}
}
