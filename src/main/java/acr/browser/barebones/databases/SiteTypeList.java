/*
 * ORMLite row holding only a category name, which is also its primary key; call setType before
 * inserting.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

/**
 * One category of the site directory. The type is the key, so createIfNotExists keeps each
 * category once.
 */
public class SiteTypeList {
	@DatabaseField(id = true)
	public String type;

	public SiteTypeList() {
	}

	public void setType(String type) {
		this.type = type;
	}
}
