/*
 * ORMLite row for one hot website, keyed by a supplied string id rather than a generated one.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

/**
 * A hot website of the address panel. The server's id is the key, so createIfNotExists keeps each
 * site once.
 */
public class HotWebsite {
	/**
	 * Because of id=true, the caller must supply id before inserting; the database does not
	 * generate it.
	 */
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String name;
	/**
	 * color is stored as text exactly as given; nothing here parses it.
	 */
	@DatabaseField
	public String color;
	@DatabaseField
	public String url;
	@DatabaseField
	public String iconUrl;

	public HotWebsite() {
	}

	public HotWebsite(String id, String name, String color, String url, String iconUrl) {
		this.id = id;
		this.name = name;
		this.color = color;
		this.url = url;
		this.iconUrl = iconUrl;
	}
}
