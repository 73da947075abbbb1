/*
 * ORMLite row for one category card: a title and imageUrl, plus six fixed title/url link pairs,
 * each pair in its own numbered columns.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

public class WebType {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String imageUrl;
	/**
	 * The links live in separate numbered columns, not a list, so a card holds at most six links,
	 * and pairs that are not set stay null.
	 */
	@DatabaseField
	public String title1;
	@DatabaseField
	public String url1;
	@DatabaseField
	public String title2;
	@DatabaseField
	public String url2;
	@DatabaseField
	public String title3;
	@DatabaseField
	public String url3;
	@DatabaseField
	public String title4;
	@DatabaseField
	public String url4;
	@DatabaseField
	public String title5;
	@DatabaseField
	public String url5;
	@DatabaseField
	public String title6;
	@DatabaseField
	public String url6;

	public WebType() {
	}

	/**
	 * After the leading title and imageUrl, the arguments alternate title, then url, for each
	 * slot. Swapping an adjacent pair stores a title as a url without any error.
	 */
	public WebType(String title, String imageUrl, String title1, String url1, String title2, String url2, String title3, String url3, String title4, String url4, String title5, String url5, String title6, String url6) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.title1 = title1;
		this.url1 = url1;
		this.title2 = title2;
		this.url2 = url2;
		this.title3 = title3;
		this.url3 = url3;
		this.title4 = title4;
		this.url4 = url4;
		this.title5 = title5;
		this.url5 = url5;
		this.title6 = title6;
		this.url6 = url6;
	}
}
