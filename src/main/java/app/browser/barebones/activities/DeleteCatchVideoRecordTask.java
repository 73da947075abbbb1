/*
 * A Runnable that asks the server to delete one caught video and, when the server answers "0",
 * stores a DeleteCatchVideo row locally. The form and its MD5 signature are built the same way as
 * for adding: user id, channel id, video id and IMEI, with the hash over id, user id, channel id
 * and salt.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.DeleteCatchVideo;
import acr.browser.barebones.databases.VideoInfos;
import com.example.jcweb.Utils.BrowserUtils;
import com.pelnovo.smartbrowser.state.AppConfig;

import java.util.HashMap;
import java.util.Map;

class DeleteCatchVideoRecordTask implements Runnable {
    private final VideoInfos infos;
    final JsCallbackHandler handler;

    DeleteCatchVideoRecordTask(JsCallbackHandler jsCallbackHandler, VideoInfos videoInfos) {
        this.handler = jsCallbackHandler;
        this.infos = videoInfos;
    }

    @Override
    public void run() {
        try {
            Map hashMap = new HashMap<>();
            hashMap.put("bduserId", AppConfig.getInstance().userId);
            hashMap.put("bdchannelId", AppConfig.getInstance().channelId);
            hashMap.put("movid", "" + this.infos.id);
            hashMap.put("IMEI", AppConfig.getInstance().imei);
            // request signature: hash of the id, user id and channel id plus a salt
            hashMap.put("mkey", BrowserUtils.md5Hash(String.valueOf(this.infos.id) + AppConfig.getInstance().userId + AppConfig.getInstance().channelId + "YOUR_MKEY_SALT"));
            // Only a "0" reply stores the row. Other replies and any exception leave local data as
            // it was, and errors are only printed.
            if ("0".equals(BrowserUtils.postForm("", hashMap))) {
                this.handler.dbOpenHelper.DeleteCatchVideoDao.createIfNotExists(new DeleteCatchVideo(AppConfig.getInstance().imei, "" + this.infos.id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
