/*
 * ORMLite row for a news item with a picture. The no-argument constructor is the one ORMLite uses
 * to build rows when it reads query results.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

public class NewsImageList {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String url;
	@DatabaseField
	public String imageUrl;

	public NewsImageList() {
	}

	public NewsImageList(String title, String url, String imageUrl) {
		this.title = title;
		this.url = url;
		this.imageUrl = imageUrl;
	}
}
