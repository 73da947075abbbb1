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
            parms.put("bduserId",AppConfig.getInstance().userAgent);
            parms.put("bdchannelId",AppConfig.getInstance().language);
            parms.put("movid",""+infos.id);
            parms.put("IMEI",AppConfig.getInstance().lastUrl);
            // request signature over id, user and channel
            parms.put("mkey",BrowserUtils.md5Hash(infos.id+""+AppConfig.getInstance().userAgent+AppConfig.getInstance().language+"SKYDOG"));
            String result = BrowserUtils.postForm("",parms);
            if("0".equals(result)){
                AddCatchVideo catchVideo = new AddCatchVideo(AppConfig.getInstance().lastUrl,infos.id+"");
                parent.adapter.fragment.dbHelper.AddCatchVideoDao.createIfNotExists(catchVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
