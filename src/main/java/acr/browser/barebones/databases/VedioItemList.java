/*
 * ORMLite row for a text-only video entry. The constructor sets title and url, which are exposed
 * through the getters as well as the public fields.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

public class VedioItemList {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String url;

	public VedioItemList() {
	}

	public VedioItemList(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
