/*
 * ORMLite row for a news headline: a generated _id, a title, the headline's url and a second url
 * kept in moreUrl.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

public class News {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String url;
	@DatabaseField
	public String moreUrl;

	public News() {
	}

	public News(String title, String url, String moreUrl) {
		this.title = title;
		this.url = url;
		this.moreUrl = moreUrl;
	}
}
