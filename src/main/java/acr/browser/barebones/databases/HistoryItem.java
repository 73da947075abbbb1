/*
 * Mutable holder for one history row: a numeric id, a url and a title, all set through setters
 * after the no-argument constructor.
 */
package acr.browser.barebones.databases;

/**
 * One row of the history table of DatabaseHandler.
 */
public class HistoryItem {
	/**
	 * Stays 0 until setID is called.
	 */
	private int id;
	private String url;
	private String title;

	public HistoryItem() {
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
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
