/*
 * ORMLite entity for the deletecatchvideo_tab table, mapped like addcatchvideo_tab: an IMEI and a
 * movid, both NOT NULL, under an id the database generates on insert.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "deletecatchvideo_tab")
public class DeleteCatchVideo {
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
	 * ORMLite needs this no-argument constructor to build instances from rows; the other
	 * constructor fills a new row for insertion.
	 */
	public DeleteCatchVideo(){
		
	}
	public DeleteCatchVideo(String IMEI,String movid){
		this.IMEI = IMEI;
		this.movid = movid;
	}
}
