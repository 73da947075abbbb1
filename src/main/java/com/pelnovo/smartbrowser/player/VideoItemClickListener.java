package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.PlayProgress;

import android.content.Intent;
import android.view.View;

import com.pelnovo.smartbrowser.pojo.MultimediaData;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens VideoBuffer for episode i of the fragment's current videoInfos, with every episode from
 * videoListJson in the playlist.
 */
class VideoItemClickListener implements View.OnClickListener {

    private final int i;
    final MediaPartFragment.MediaAdapter adapter;

    VideoItemClickListener(MediaPartFragment.MediaAdapter adapter, int i) {
        this.adapter = adapter;
        this.i = i;
    }

    @Override
    public void onClick(View view) {
        adapter.this$0.mediaInfoActivity.episodeIndex = i;
        // A fresh MultimediaData on each click, so the playlist starts empty and repeated clicks
        // never append twice.
        adapter.this$0.multimediaData = new MultimediaData();
        adapter.this$0.multimediaData.id = adapter.this$0.videoInfos.id;
        adapter.this$0.multimediaData.index = i;
        adapter.this$0.multimediaData.movieid = adapter.this$0.videoInfos.id;
        adapter.this$0.multimediaData.title = adapter.this$0.videoInfos.title;
        adapter.this$0.multimediaData.videopic = adapter.this$0.videoInfos.pic;
        try {
            // Each JSON entry becomes a playlist entry whose chapter is its position. If parsing
            // fails, the trace is printed and VideoBuffer still starts with the entries added so
            // far.
            JSONArray jsonarray = new JSONArray(adapter.this$0.videoInfos.videoListJson);
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject jsonobject = jsonarray.getJSONObject(j);
                String videourl = jsonobject.getString("url");
                String videoname = jsonobject.getString("name");
                // Only the clicked entry supplies url and curProgress.
                if (j == i) {
                    adapter.this$0.multimediaData.url = videourl;
                    // resume the selected episode from its saved progress, if any
                    int progress = 0;
                    try {
                        // The first saved row for this url wins. On SQLException, curProgress is
                        // left unset.
                        if (adapter.this$0.application.getDbHelper().getplayProgressDao().queryForEq("url", videourl).size() > 0) {
                            progress = ((PlayProgress) adapter.this$0.application.getDbHelper().getplayProgressDao().queryForEq("url", videourl).get(0)).curProgress;
                        }
                        adapter.this$0.multimediaData.curProgress = progress;
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                MultimediaData.Video video = new MultimediaData.Video();
                video.url = videourl;
                // For example, "Show" and "Ep 2" give "Show-Ep 2".
                video.title = adapter.this$0.videoInfos.title + "-" + videoname;
                video.chapter = j;
                adapter.this$0.multimediaData.playlist.add(video);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        Intent intent = new Intent(adapter.this$0.getActivity(), VideoBuffer.class);
        intent.putExtra(MultimediaData.class.getName(), adapter.this$0.multimediaData);
        adapter.this$0.startActivity(intent);
    }
}
