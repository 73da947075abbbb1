/*
 * ORMLite row for one search suggestion, with private fields behind getters and setters and a
 * database-generated id.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

/**
 * A search suggestion: a row of urldata.db's hotsites, or a saved search.
 */
public class InputSearchListInfo {
	/**
	 * ORMLite reads and writes these private fields directly. The two-argument constructor leaves
	 * id at 0 until an insert assigns it.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String url;
	@DatabaseField
	private String title;

	public InputSearchListInfo() {
	}

	/**
	 * The arguments are title first, then url, the reverse of the field order.
	 */
	public InputSearchListInfo(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
