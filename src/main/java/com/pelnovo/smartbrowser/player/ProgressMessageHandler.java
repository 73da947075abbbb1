/*
 * Advances a CircleProgress.ProgressTimer by one unit for each message with what 16 while the
 * timer is running, pushing the new value to the circle and recording the time.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler {
    final CircleProgress.ProgressTimer owner;

    ProgressMessageHandler(CircleProgress.ProgressTimer progressTimer) {
        this.owner = progressTimer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                if (this.owner.running) {
                    this.owner.progress += 1.0f;
                    this.owner.circleProgress.setMainProgress((int) this.owner.progress);
                    this.owner.lastTime = System.currentTimeMillis();
                    // Once progress reaches the circle's maxProgress the timer's finish is called;
                    // messages arriving while it is not running are ignored.
                    if (this.owner.progress >= this.owner.circleProgress.maxProgress) {
                        this.owner.finish();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
