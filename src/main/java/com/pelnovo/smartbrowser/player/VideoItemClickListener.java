/*
 * Builds a fresh MultimediaData for the tapped episode from the fragment's videoInfos and stores
 * it on the fragment. It parses videoListJson into the playlist, sets the selected episode's URL
 * and saved progress, and starts VideoBuffer with the data as an extra keyed by the class name.
 */
package com.pelnovo.smartbrowser.player;

import android.content.Intent;
import android.view.View;

import com.pelnovo.smartbrowser.pojo.MultimediaData;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens VideoBuffer for the episode at position in the fragment's videoInfos, with every episode from
 * videoListJson in the playlist.
 */
class VideoItemClickListener implements View.OnClickListener {

    private final int position;
    final MediaPartFragment.MediaAdapter adapter;

    VideoItemClickListener(MediaPartFragment.MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The tapped position is also recorded as the activity's episodeIndex.
        adapter.fragment.mediaInfoActivity.episodeIndex = position;
        // A new object per click keeps episodes from an earlier click out of this playlist.
        adapter.fragment.multimediaData = new MultimediaData();
        // id and movieid both take videoInfos.id.
        adapter.fragment.multimediaData.id = adapter.fragment.videoInfos.id;
        adapter.fragment.multimediaData.index = position;
        adapter.fragment.multimediaData.movieid = adapter.fragment.videoInfos.id;
        adapter.fragment.multimediaData.title = adapter.fragment.videoInfos.title;
        adapter.fragment.multimediaData.videopic = adapter.fragment.videoInfos.pic;
        try {
            // If parsing fails partway, the entries added so far are kept and VideoBuffer still
            // starts. If position is past the end of the array, url and curProgress are never set.
            JSONArray jsonarray = new JSONArray(adapter.fragment.videoInfos.videoListJson);
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject jsonobject = jsonarray.getJSONObject(j);
                // getString throws when "url" or "name" is missing, which ends the loop through
                // the catch below.
                String videourl = jsonobject.getString("url");
                String videoname = jsonobject.getString("name");
                if (j == position) {
                    adapter.fragment.multimediaData.url = videourl;
                    // resume the selected episode from its saved progress, if any
                    int progress = 0;
                    try {
                        // The first play-progress row with this URL supplies curProgress; with no
                        // row it stays 0. On SQLException, curProgress is left unassigned.
                        if (adapter.fragment.application.getDbHelper().getPlayProgressDao().queryForEq("url", videourl).size() > 0) {
                            progress = adapter.fragment.application.getDbHelper().getPlayProgressDao().queryForEq("url", videourl).get(0).curProgress;
                        }
                        adapter.fragment.multimediaData.curProgress = progress;
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                MultimediaData.Video video = new MultimediaData.Video();
                video.url = videourl;
                // Example: title "Show" and name "Ep 2" give "Show-Ep 2".
                video.title = adapter.fragment.videoInfos.title + "-" + videoname;
                // chapter is the zero-based position in videoListJson.
                video.chapter = j;
                adapter.fragment.multimediaData.playlist.add(video);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        Intent intent = new Intent(adapter.fragment.getActivity(), VideoBuffer.class);
        intent.putExtra(MultimediaData.class.getName(), adapter.fragment.multimediaData);
        adapter.fragment.startActivity(intent);
    }
}
