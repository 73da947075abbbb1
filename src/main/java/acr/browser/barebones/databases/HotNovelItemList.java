/*
 * ORMLite row for a text-only hot-novel entry. The database assigns _id, and title and url come
 * from the constructor.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

public class HotNovelItemList {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String url;

	public HotNovelItemList() {
	}

	public HotNovelItemList(String title, String url) {
		this.title = title;
		this.url = url;
	}
}
