/*
 * ORMLite row for one joke: a generated _id, a title, a source url and the full joke text in
 * content.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

public class Jokes {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String url;
	@DatabaseField
	public String content;

	public Jokes() {
	}

	public Jokes(String title, String url, String content) {
		this.title = title;
		this.url = url;
		this.content = content;
	}
}
