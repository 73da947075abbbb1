/*
 * A Runnable that sends a batch of video deletions to the server and clears the accepted ones from
 * the local DeleteCatchVideo table. It joins the movid of each list entry into one form field and
 * signs the ids, user id, channel id and a salt with MD5. It then posts the form, parses the JSON
 * reply with Gson into CatchVideoPost, and deletes a local row for each reply entry.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.DeleteCatchVideo;
import acr.browser.barebones.entities.CatchVideoPost;
import com.example.jcweb.Utils.BrowserUtils;
import com.pelnovo.smartbrowser.state.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CatchVideoDeleteTask implements Runnable {
    private final List list;
    final BrowserActivity activity;

    CatchVideoDeleteTask(BrowserActivity browserActivity, List list) {
        this.activity = browserActivity;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            // Both builders are filled in one pass. movidList is the posted field with commas, and
            // movidConcat holds the same ids run together for the signature. For ids 12 and 34,
            // movid is "12,34" and the hash covers "1234" followed by user id, channel id and
            // salt.
            StringBuffer movidList = new StringBuffer();
            StringBuffer movidConcat = new StringBuffer();
            int i = 0;
            while (i < this.list.size()) {
                // Each element must be a DeleteCatchVideo. Anything else throws ClassCastException
                // into the catch below, and nothing is posted.
                movidList.append(((DeleteCatchVideo) this.list.get(i)).movid);
                movidConcat.append(((DeleteCatchVideo) this.list.get(i)).movid);
                // A comma follows every id except the last, so there is no trailing separator. An
                // empty list gives an empty field.
                if (i != this.list.size() - 1) {
                    movidList.append(",");
                }
                i++;
            }
            Map hashMap = new HashMap<>();
            hashMap.put("bduserId", AppConfig.getInstance().userId);
            hashMap.put("bdchannelId", AppConfig.getInstance().channelId);
            hashMap.put("movid", "" + movidList);
            hashMap.put("IMEI", AppConfig.getInstance().imei);
            // request signature: hash of the ids, user id and channel id plus a salt
            hashMap.put("mkey", BrowserUtils.md5Hash(movidConcat + AppConfig.getInstance().userId + AppConfig.getInstance().channelId + "YOUR_MKEY_SALT"));
            String postForm = BrowserUtils.postForm("", hashMap);
            CatchVideoPost catchVideoPost = new com.google.gson.Gson().fromJson(postForm, CatchVideoPost.class);
            // A flag other than "0" deletes the local record, while "0" keeps it. A null or
            // malformed reply throws inside the try, so no local rows are removed.
            for (int j = 0; j < catchVideoPost.catchVideoPosts.size(); j++) {
                if (!"0".equals(catchVideoPost.catchVideoPosts.get(j).flag)) {
                    // The row to delete is rebuilt from the current IMEI and the movid the server
                    // sent back, not taken from the posted list.
                    this.activity.dbhelper.DeleteCatchVideoDao.delete(new DeleteCatchVideo(AppConfig.getInstance().imei, "" + catchVideoPost.catchVideoPosts.get(j).movid));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
