/*
 * Flat serializable record whose 16-argument constructor fills every field in declaration order.
 * It has no logic beyond toString.
 */
package com.pelnovo.smartbrowser.pojo;

import java.io.Serializable;

/**
 * One episode as the player and the video cache keep it: videoId is the episode's page address and
 * the key of the "video" table, url the media address it resolved to, filepath the cached file.
 */
public class Video implements Serializable {
	private static final long serialVersionUID = 1L;

	public String url;
	public String videoId;
	public String filepath;
	public String title;
	public long filesize;
	/**
	 * Download state flags. VideoLoadThread and VideoInfoLoader keep the stored url only when
	 * isFinish is true.
	 */
	public boolean isDownload;
	public boolean isPause;
	public boolean isFinish;
	/**
	 * Amount fetched so far, read against filesize; toString prints it as, for example,
	 * "progress=300/1200".
	 */
	public long progress;
	public long lastvisittime;
	public long duration;
	public String listjson;
	public int index;
	public String listitle;
	public int movieId;
	public String movieImage;

	/**
	 * Arguments must be passed in exactly this order. Several neighbours share a type, such as the
	 * three booleans and the longs around them, so a swap still compiles.
	 */
	public Video(String url, String videoId, String filepath, String title, long filesize,
			boolean isDownload, boolean isPause, boolean isFinish, long progress,
			long lastvisittime, long duration, String listjson, int index, String listitle,
			int movieId, String movieImage) {
		this.url = url;
		this.videoId = videoId;
		this.filepath = filepath;
		this.title = title;
		this.filesize = filesize;
		this.isDownload = isDownload;
		this.isPause = isPause;
		this.isFinish = isFinish;
		this.progress = progress;
		this.lastvisittime = lastvisittime;
		this.duration = duration;
		this.listjson = listjson;
		this.index = index;
		this.listitle = listitle;
		this.movieId = movieId;
		this.movieImage = movieImage;
	}

	@Override
	public String toString() {
		return "Video [title=" + title + ", videoId=" + videoId + ", url=" + url + ", filepath="
				+ filepath + ", progress=" + progress + "/" + filesize + ", isFinish=" + isFinish
				+ "]";
	}
}
