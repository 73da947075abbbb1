/*
 * ORMLite row for an image link: a generated _id, a title, a target url and imageUrl, the same
 * columns as NewsImageList but in a separate table.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

public class ScoreWeb {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String url;
	@DatabaseField
	public String imageUrl;

	public ScoreWeb() {
	}

	public ScoreWeb(String title, String url, String imageUrl) {
		this.title = title;
		this.url = url;
		this.imageUrl = imageUrl;
	}
}
