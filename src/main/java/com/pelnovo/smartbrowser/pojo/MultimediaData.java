/*
 * Serializable value objects with public fields and no logic. The nested Video is serializable
 * too, so the whole playlist serializes along with its owner.
 */
package com.pelnovo.smartbrowser.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A series handed to the player: its id, title and poster, the episode list, and which episode to
 * play (index, -1 when none is chosen) from where (curProgress).
 */
public class MultimediaData implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public int index = -1;
	public int movieid;
	public int curProgress;
	/**
	 * Written by VideoLoadThread with the chosen entry's chapter, which is its playlist position.
	 */
	public int curIndex;
	public String title;
	public String videopic;
	public String url;
	/**
	 * Starts empty and never null, so callers can add episodes right away.
	 */
	public List<MultimediaData.Video> playlist = new ArrayList<MultimediaData.Video>();

	public MultimediaData() {
	}

	/**
	 * One episode of the list: its page address, title and chapter number.
	 */
	public static class Video implements Serializable {
		private static final long serialVersionUID = 1L;

		public String url;
		public String title;
		public int chapter;

		public Video() {
		}
	}
}
