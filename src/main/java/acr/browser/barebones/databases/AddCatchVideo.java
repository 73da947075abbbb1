/*
 * ORMLite entity for the addcatchvideo_tab table: each row pairs an IMEI with a movid, both stored
 * as NOT NULL columns, under an integer id that the database generates on insert.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "addcatchvideo_tab")
public class AddCatchVideo {
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField(canBeNull = false)
	public String IMEI;
	@DatabaseField(canBeNull = false)
	public String movid;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public String getMovid() {
		return movid;
	}
	public void setMovid(String movid) {
		this.movid = movid;
	}
	/**
	 * ORMLite needs this no-argument constructor to build instances from rows; the two-argument
	 * one fills a new row before it is inserted.
	 */
	public AddCatchVideo(){
		
	}
	public AddCatchVideo(String IMEI,String movid){
		this.IMEI = IMEI;
		this.movid = movid;
	}
}
