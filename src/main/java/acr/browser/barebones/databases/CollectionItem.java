/*
 * Plain holder for one saved bookmark, with url, title and time as strings. The fields are filled
 * all at once by the three-argument constructor or one by one through the setters.
 */
package acr.browser.barebones.databases;

/**
 * One bookmark of the collection table of DatabaseHandler.
 */
public class CollectionItem {
	private String url;
	private String title;
	/**
	 * time is kept as text; nothing here parses or checks it.
	 */
	private String time;

	public CollectionItem() {
	}

	public CollectionItem(String url, String title, String time) {
		this.url = url;
		this.title = title;
		this.time = time;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
