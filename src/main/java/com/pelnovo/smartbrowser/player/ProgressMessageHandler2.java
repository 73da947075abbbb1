package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler2 extends Handler {
    final VideoDownloader owner;

    ProgressMessageHandler2(VideoDownloader videoDownloader) {
        this.owner = videoDownloader;
    }

    @Override
    public void handleMessage(Message msg) {
        long progress = (Long) msg.obj;
        if (this.owner.listener != null) {
            this.owner.listener.onProgress(this.owner.video, progress);
        }
        if (progress == this.owner.video.filesize && this.owner.listener != null) {
            this.owner.listener.onSelect(this.owner.video);
        }
    }
}
