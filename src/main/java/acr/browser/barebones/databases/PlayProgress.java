/*
 * ORMLite row holding the playback position and title for one episode url.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

/**
 * Where playback of one episode stopped, in milliseconds. The episode url is the key, so
 * createOrUpdate and createIfNotExists keep one row per episode.
 */
public class PlayProgress {
	@DatabaseField(id = true)
	public String url;
	@DatabaseField
	public String title;
	/**
	 * An int of milliseconds reaches its maximum at about 24.8 days of position (2147483647 ms).
	 */
	@DatabaseField
	public int curProgress;

	public PlayProgress() {
	}

	public PlayProgress(String url, String title, int curProgress) {
		this.url = url;
		this.title = title;
		this.curProgress = curProgress;
	}
}
