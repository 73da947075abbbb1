/*
 * Callbacks for playing a whole MultimediaData, playing a single Video, and resetting.
 */
package com.pelnovo.smartbrowser.player;

import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.pojo.Video;

interface PlaybackListener {

	void onPlayData(MultimediaData multimediadata);

	void onPlayVideo(Video video);

	void onReset();

}
