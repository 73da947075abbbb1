/*
 * Receives push-service callbacks and turns them into app state. A successful bind stores the user
 * and channel ids in AppConfig, marks the app bound through PushUtils and starts background sync
 * of pending added and deleted video rows; an unbind clears the bound flag. Pass-through messages
 * and notification clicks write the "mediainfo" flag in the "updatecircle" preferences and record
 * the last message or title in PushUtils. A click also opens MyMediaActivity. The sync tasks reach
 * the database through this receiver's dbHelper, which only a successful bind sets.
 */
package com.renvato.messagepush;

import acr.browser.barebones.databases.AddCatchVideo;
import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.DeleteCatchVideo;
import acr.browser.barebones.databases.VideoInfos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.j256.ormlite.dao.Dao;
import com.pelnovo.smartbrowser.player.MyMediaActivity;
import com.pelnovo.smartbrowser.state.AppConfig;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();
    /**
     * Stays null until onBind succeeds; AddCatchVideoSyncTask and DeleteCatchVideoSyncTask delete
     * confirmed rows through it.
     */
    DBOpenHelper dbHelper = null;

    private Dao<VideoInfos, Integer> videoInfoDao;

    /**
     * onBind方法 绑定结果回调
     *
     * @param context          上下文
     * @param errorCode        绑定接口返回值，0 - 成功
     * @param appid            应用id
     * @param userId           应用userId
     * @param channelId        应用channelId
     * @param requestId        向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.e("test1", responseString);
        // On any non-zero code nothing is stored and no sync starts, so pending rows wait for a
        // later successful bind.
        if (errorCode == 0) {
            // the application's helper, so that no bind leaves a connection of its own open
            dbHelper = ((DemoApplication) context.getApplicationContext()).getDbHelper();
            // These must be set before the sync threads start, because each task reads them for
            // the bduserId and bdchannelId fields and its signature.
            AppConfig.getInstance().userId = userId;
            AppConfig.getInstance().channelId = channelId;
            // 绑定成功，设置已绑定flag
            PushUtils.setBind(context, true);
            try {
                // queryForAll returns every pending row. An empty table starts no thread, and each
                // non-empty table gets its own thread so the two posts run independently.
                List<AddCatchVideo> addCatchVideos = dbHelper.getAddCatchVideoDao().queryForAll();
                if (addCatchVideos.size() > 0) {
                    new Thread(new AddCatchVideoSyncTask(this, addCatchVideos)).start();
                }
                List<DeleteCatchVideo> deleteCatchVideos = dbHelper.getDeleteCatchVideoDao().queryForAll();
                if (deleteCatchVideos.size() > 0) {
                    new Thread(new DeleteCatchVideoSyncTask(this, deleteCatchVideos)).start();
                }
            } catch (SQLException e) {
                // A failing query is only logged; the bind flag and ids set above remain.
                e.printStackTrace();
            }

        }
    }

    /**
     * 接收透传消息的函数
     *
     * @param context       上下文
     * @param message           推送的消息
     * @param customContentString    自定义内容,为key-value的json串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "" + message + "\" customContentString="
                + customContentString;
        Log.e("test1", messageString);
        Toast.makeText(context,messageString,Toast.LENGTH_SHORT).show();
        // The flag stays true until launchMediaActivity writes false.
        SharedPreferences preferences = context.getSharedPreferences(
                "updatecircle", Context.MODE_PRIVATE);
        Editor sharedata = preferences.edit(); // 获得Editor对象
        sharedata.putBoolean("mediainfo", true);
        sharedata.commit();

        if (customContentString != null & !TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                // Malformed JSON throws JSONException, which is logged. "mykey" is read only when
                // present and not JSON null, and its value is only logged.
                customJson = new JSONObject(customContentString);
                String myKey = "";
                if (!customJson.isNull("mykey")) {
                    myKey = customJson.getString("mykey");
                    Log.e("myvalue-------------", "myvalue:" + myKey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Stored even when the custom content failed to parse, since this runs after the try
        // block.
        PushUtils.lastMessage = message;
    }

    /**
     * 接收通知点击的函数
     *
     * @param context       上下文
     * @param title             推送的通知的标题
     * @param description       推送的通知的描述
     * @param customContentString    自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.e("test1", notifyString);
        SharedPreferences preferences = context.getSharedPreferences(
                "updatecircle", Context.MODE_PRIVATE);
        Editor sharedata = preferences.edit(); // 获得Editor对象
        // This true is overwritten with false by launchMediaActivity below, so after a click the
        // flag ends false.
        sharedata.putBoolean("mediainfo", true);
        sharedata.commit();
        PushUtils.lastTitle = title;
        launchMediaActivity(context, notifyString);
    }

    /***
     * 加载多媒体播放页
     *
     */
    @SuppressLint("SimpleDateFormat")
    private void launchMediaActivity(Context context, String content) {
        SharedPreferences preferences = context.getSharedPreferences(
                "updatecircle", Context.MODE_PRIVATE);
        Editor sharedata = preferences.edit(); // 获得Editor对象
        sharedata.putBoolean("mediainfo", false);
        sharedata.commit();
        SimpleDateFormat formatter = new SimpleDateFormat("");
        Log.e("updateContent", "startActivity");
        String s = formatter.format(new java.util.Date()) + ": ";
        // The formatted time plus ": " is kept in PushUtils beside lastTitle.
        PushUtils.lastTime = s;
        Intent intent = new Intent();
        // The activity is started from the application context, not an Activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context.getApplicationContext(), MyMediaActivity.class);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Tag results are ignored, and no tag state is kept.
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.e("test1", responseString);

        // 解绑定成功，设置未绑定flag
        if (errorCode == 0) {
            // A failed unbind leaves the bound flag set; dbHelper and the AppConfig ids are never
            // cleared here.
            PushUtils.setBind(context, false);
        }
    }
}
