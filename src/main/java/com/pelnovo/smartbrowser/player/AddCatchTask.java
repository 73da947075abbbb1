/*
 * Reports one caught video to the server as a signed form post off the UI thread, and on a reply
 * of exactly "0" records the device IMEI and video id in the local AddCatchVideo table.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.AddCatchVideo;
import acr.browser.barebones.databases.VideoInfos;

import com.example.jcweb.Utils.BrowserUtils;
import com.pelnovo.smartbrowser.state.AppConfig;

import java.util.HashMap;
import java.util.Map;

class AddCatchTask implements Runnable {
    final AddCatchClickListener parent;
    private final VideoInfos infos;

    AddCatchTask(AddCatchClickListener parent, VideoInfos infos) {
        this.parent = parent;
        this.infos = infos;
    }

    @Override
    public void run() {
        try {
            Map<String,String> parms = new HashMap<>();
            parms.put("bduserId",AppConfig.getInstance().userId);
            parms.put("bdchannelId",AppConfig.getInstance().channelId);
            parms.put("movid",""+infos.id);
            parms.put("IMEI",AppConfig.getInstance().imei);
            // request signature over id, user and channel
            parms.put("mkey",BrowserUtils.md5Hash(infos.id+""+AppConfig.getInstance().userId+AppConfig.getInstance().channelId+"SKYDOG"));
            String result = BrowserUtils.postForm("",parms);
            // Any other reply, or an exception from the post, leaves the local table unchanged;
            // errors are only printed.
            if("0".equals(result)){
                AddCatchVideo catchVideo = new AddCatchVideo(AppConfig.getInstance().imei,infos.id+"");
                // createIfNotExists inserts only when no row with the same database id exists yet,
                // so a repeated add does not write a second row.
                parent.adapter.fragment.dbHelper.AddCatchVideoDao.createIfNotExists(catchVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
