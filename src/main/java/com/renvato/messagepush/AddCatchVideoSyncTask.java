/*
 * Reports locally added videos to the server and clears the ones it accepts.
 * MyPushMessageReceiver.onBind starts it on its own thread with every pending add row. Before
 * that, onBind sets receiver.dbHelper and the AppConfig user and channel ids, which the post and
 * its signature read. Rows the server answers with flag "0" stay in the table for the next
 * successful bind, as do rows not yet reached when a step throws.
 */
package com.renvato.messagepush;

import acr.browser.barebones.databases.AddCatchVideo;
import acr.browser.barebones.entities.CatchVideoPost;

import com.example.jcweb.Utils.BrowserUtils;
import com.google.gson.Gson;
import com.pelnovo.smartbrowser.state.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将本地新增的视频记录同步到服务器
 */
class AddCatchVideoSyncTask implements Runnable {
    private final List<AddCatchVideo> items;
    final MyPushMessageReceiver receiver;

    AddCatchVideoSyncTask(MyPushMessageReceiver receiver, List<AddCatchVideo> items) {
        this.receiver = receiver;
        this.items = items;
    }

    @Override
    public void run() {

        try {
            StringBuffer sb = new StringBuffer();
            StringBuffer mkey = new StringBuffer();
            for (int i = 0; i < items.size(); i++) {
                sb.append(items.get(i).movid);
                mkey.append(items.get(i).movid);
                if (i != items.size() - 1) {
                    sb.append(",");
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put("bduserId", AppConfig.getInstance().userId);
            map.put("bdchannelId", AppConfig.getInstance().channelId);
            map.put("movid", sb.toString());
            map.put("IMEI", AppConfig.getInstance().imei);
            // The signature input joins the ids with no separator, unlike the comma list in movid.
            // For ids 12 and 34, movid is "12,34" but the hash covers "1234" followed by userId,
            // channelId and the salt.
            map.put("mkey", BrowserUtils.md5Hash(mkey.toString() + AppConfig.getInstance().userId + AppConfig.getInstance().channelId + "YOUR_MKEY_SALT"));
            String result = BrowserUtils.postForm("", map);
            Gson gson = new Gson();
            CatchVideoPost post = gson.fromJson(result, CatchVideoPost.class);
            for (int i = 0; i < post.catchVideoPosts.size(); i++) {
                if (!"0".equals(post.catchVideoPosts.get(i).flag)) {
                    AddCatchVideo catVideo = new AddCatchVideo(AppConfig.getInstance().imei, post.catchVideoPosts.get(i).movid + "");
                    receiver.dbHelper.AddCatchVideoDao.delete(catVideo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
