/*
 * ORMLite row for one directory site, with a generated _id and seven text columns. It has no
 * filling constructor, so the columns are set one by one through the setters.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;

/**
 * One site of the site directory. isbest "2" pins it on the site grid, "0" does not; the queries
 * name the columns isbest and type.
 */
public class SiteList {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String type;
	@DatabaseField
	public String name;
	@DatabaseField
	public String url;
	@DatabaseField
	public String img;
	@DatabaseField
	public String desc;
	/**
	 * isfree and isbest are stored as strings, so comparisons must use string values such as "2",
	 * not ints.
	 */
	@DatabaseField
	public String isfree;
	@DatabaseField
	public String isbest;

	public SiteList() {
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public void setIsbest(String isbest) {
		this.isbest = isbest;
	}
}
