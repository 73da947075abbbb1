/*
 * Binds the fragment's history list to list rows, each showing the video title, the stored current
 * index plus one, and a thumbnail loaded with a placeholder image.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoHistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import haomiao.browser.skydog.R;

class HistoryListAdapter extends BaseAdapter {
    /**
     * These fields hold the row and holder of the latest getView call only and are overwritten on
     * every call.
     */
    View convertView = null;
    HistoryFragment.ViewHolder holder;
    final HistoryFragment fragment;

    HistoryListAdapter(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.history.size();
    }

    /**
     * Always null, so listeners take entries from fragment.history by position rather than from
     * the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated with a null parent and its holder stored as the tag, so a
        // recycled row skips the findViewById lookups.
        if (convertView == null) {
            this.convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.historyview_listview_list, null);
            this.holder = this.fragment.new ViewHolder();
            this.holder.title = (TextView) this.convertView.findViewById(R.id.tv_history_title);
            this.holder.subtitle = (TextView) this.convertView.findViewById(R.id.tv_history_media_duration);
            this.holder.thumbnail = (ImageView) this.convertView.findViewById(R.id.imageView1);
            this.convertView.setTag(this.holder);
        } else {
            this.convertView = convertView;
            this.holder = (HistoryFragment.ViewHolder) this.convertView.getTag();
        }
        VideoHistory info = this.fragment.history.get(position);
        this.holder.title.setText(info.videotitle);
        // currentindex is shown one-based: a stored 0 reads as "1".
        this.holder.subtitle.setText("" + (info.currentindex + 1) + "");
        this.fragment.imageLoader.displayImageWithPlaceholder(info.videopic, this.holder.thumbnail, R.drawable.fragment_video_blue);
        return this.convertView;
    }
}
