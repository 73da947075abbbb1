/*
 * Receives a VideoDownloader's progress on this handler's thread: msg.obj must be a Long byte
 * count, which goes to the owner's listener.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler {
    final VideoDownloader owner;

    DownloadProgressHandler(VideoDownloader videoDownloader) {
        this.owner = videoDownloader;
    }

    @Override
    public void handleMessage(Message msg) {
        long progress = (Long) msg.obj;
        if (this.owner.listener != null) {
            this.owner.listener.onProgress(this.owner.video, progress);
        }
        // Finish is reported only when the count equals filesize exactly, and only after the
        // progress call for the same message.
        if (progress == this.owner.video.filesize && this.owner.listener != null) {
            this.owner.listener.onDownloadFinish(this.owner.video);
        }
    }
}
