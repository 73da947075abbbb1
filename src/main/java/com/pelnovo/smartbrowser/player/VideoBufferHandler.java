/*
 * Applies player updates from message.what to VideoBuffer's views on the handler's thread. Most
 * cases carry their value boxed in message.obj; MSG_CACHE_PERCENT uses arg1 instead. MSG_FINISH
 * closes the player. MSG_PLAYLIST_NEXT moves the static currentIndex forward, wrapping at the end,
 * and restarts loading through mediaController.
 */
package com.pelnovo.smartbrowser.player;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.jcweb.Utils.BrowserUtils;
import com.pelnovo.smartbrowser.pojo.MultimediaData;

import haomiao.browser.skydog.R;

class VideoBufferHandler extends Handler {

	final VideoBuffer buffer;

	VideoBufferHandler(VideoBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case PlayerConstants.MSG_PLAY_STATE:
			// The cast expects an Integer in obj; null or another type throws here.
			int state = (Integer) message.obj;
			// While playing, the button shows pause; otherwise it shows
			// play.
			int icon = state != PlayerConstants.STATE_PLAYING ? R.drawable.skydog_ic_play : R.drawable.skydog_ic_pause;
			buffer.playButton.setImageResource(icon);
			break;
		case PlayerConstants.MSG_TOTAL_TIME:
			// The text arrives already formatted, so this case only displays it.
			String totalTime = (String) message.obj;
			buffer.totalTimeView.setText(totalTime);
			break;
		case PlayerConstants.MSG_MAX_PROGRESS:
			int max = (Integer) message.obj;
			buffer.seekBar.setMax(max);
			break;
		case PlayerConstants.MSG_START_TIME:
			String startTime = (String) message.obj;
			buffer.startTimeView.setText(startTime);
			break;
		case PlayerConstants.MSG_LOADING:
			// The first MSG_LOADING of any state closes the initial loading dialog.
			if(buffer.loadingDialog.isShowing()) {
				buffer.loadingDialog.dismiss();
			}
			int loadingState = (Integer) message.obj;
			// While buffering, the spinner shows and play is disabled. Any other value
			// hides the spinner.
			if (loadingState == PlayerConstants.LOADING_BUFFERING) {
				buffer.loadingView.setVisibility(View.VISIBLE);
				buffer.hintView.setText(R.string.buffering);
				buffer.playButton.setEnabled(false);
			} else {
				buffer.loadingView.setVisibility(View.GONE);
				buffer.playButton.setEnabled(true);
			}
			break;
		case PlayerConstants.MSG_SPEED:
			// The value is shown as KB/s without conversion. While isDownloadComplete is false the
			// view is hidden, but its text still updates.
			int speed = (Integer) message.obj;
			if (!buffer.isDownloadComplete) {
				buffer.rateView.setVisibility(View.GONE);
			}
			buffer.rateView.setText(speed + "KB/S");
			break;
		case PlayerConstants.MSG_PROGRESS:
			int progress = (Integer) message.obj;
			buffer.seekBar.setProgress(progress);
			break;
		case PlayerConstants.MSG_SECONDARY_PROGRESS:
			int secondaryProgress = (Integer) message.obj;
			buffer.seekBar.setSecondaryProgress(secondaryProgress);
			break;
		case PlayerConstants.MSG_CACHE_PERCENT:
			// Reads arg1 rather than obj, so the sender must set arg1.
			buffer.cacheView.setText(message.arg1 + "%");
			break;
		case PlayerConstants.MSG_CLOCK:
			buffer.timeButton.setText(BrowserUtils.getCurrentDate());
			break;
		case PlayerConstants.MSG_RATE_VISIBILITY:
			int rateState = (Integer) message.obj;
			// The isDownloadComplete check below overrides the state and keeps the
			// view hidden while that flag is false.
			buffer.rateView.setVisibility(rateState == PlayerConstants.RATE_HIDDEN ? View.GONE : View.VISIBLE);
			if (!buffer.isDownloadComplete) {
				buffer.rateView.setVisibility(View.GONE);
			}
			break;
		case PlayerConstants.MSG_DOWNLOAD_STATE:
			int downloadState = (Integer) message.obj;
			// Any state other than finish and start reports pause.
			if (downloadState == PlayerConstants.DOWNLOAD_STATE_FINISH) {
				buffer.showHint(buffer.getString(R.string.finish_download));
			} else {
				if (downloadState == PlayerConstants.DOWNLOAD_STATE_START) {
					buffer.showHint(buffer.getString(R.string.start_download));
				} else {
					buffer.showHint(buffer.getString(R.string.pause_download));
				}
			}
			break;
		case PlayerConstants.MSG_FINISH:
			// The isFinishing guard keeps a repeated MSG_FINISH from toasting or broadcasting
			// twice. NO_ERROR_MESSAGE suppresses the toast.
			if(!buffer.isFinishing()){
				// obj carries the toast text or NO_ERROR_MESSAGE. A null obj would throw at the
				// equals call.
				String text = (String) message.obj;
				if (!text.equals(PlayerConstants.NO_ERROR_MESSAGE)) {
					Toast toast = Toast.makeText(buffer, text, Toast.LENGTH_LONG);
					toast.show();
				}
				// finish runs before the optional ordered "com.goback.broad" broadcast, the same
				// order BackKeyListener uses.
				buffer.finish();
				if(buffer.shouldSendGoBack){
					Intent intent = new Intent();
					intent.setAction("com.goback.broad");
					buffer.sendOrderedBroadcast(intent, null);
				}
			}
			break;
		case PlayerConstants.MSG_PLAYLIST_NEXT:
			// Also reached by MSG_PLAY_NEXT, which has the same value, 131.
			System.out.println("next");
			// Called before currentIndex changes, while the index still names the entry that was
			// playing.
			buffer.savePlayProgress(0);
			// currentIndex is static, so it is shared across VideoBuffer instances. Example: with
			// 3 entries, index 2 becomes 3, then wraps to 0.
			VideoBuffer.currentIndex++;
			// wrap around to the first entry after the last one
			if(VideoBuffer.currentIndex == buffer.playlist.size()){
				VideoBuffer.currentIndex = 0;
			}
			MultimediaData.Video video = buffer.playlist.get(VideoBuffer.currentIndex);
			buffer.adapter.setPlayingIndex(VideoBuffer.currentIndex);
			buffer.adapter.notifyDataSetChanged();
			// multimediaData is updated to the new entry, and curProgress is reset to 0 so it
			// starts from the beginning.
			buffer.multimediaData.index = VideoBuffer.currentIndex;
			buffer.multimediaData.url = video.url;
			buffer.multimediaData.curProgress = 0;
			buffer.mediaController.startLoad(buffer.multimediaData, video, buffer);
			break;
		}
	}
}
