/*
 * Caches video details in an ORMLite table: title, picture, description, area, actors, year and
 * episode count text. It also stores recommended and caught flags, a text column for the episode
 * list and the catch time. Its fields line up with the entities class VideoInfoList, with total
 * mapped onto totalSet and the episode list held as the single string videoListJson. The full
 * constructor sets every field except _id, which the database generates on insert.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "videoinfos_table")
public class VideoInfos {

    /**
     * Database-generated row key, separate from id, which the caller supplies; nothing here stops
     * the same video id from appearing in several rows.
     */
    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField(canBeNull = true)
    public String title;
    @DatabaseField(canBeNull = true)
    public int id;
    @DatabaseField(canBeNull = true)
    public String pic;
    @DatabaseField(canBeNull = true)
    public String desc;
    @DatabaseField(canBeNull = true)
    public String area;
    @DatabaseField(canBeNull = true)
    public String actor;
    @DatabaseField(canBeNull = true)
    public String year;
    @DatabaseField(canBeNull = true)
    public boolean isRecommend;
    @DatabaseField(canBeNull = true)
    public boolean isCatch;
    @DatabaseField(canBeNull = true)
    public String totalSet;
    /**
     * A single text column with no child table for episodes, so any list must be encoded into this
     * string and decoded by the caller.
     */
    @DatabaseField(canBeNull = true)
    public String videoListJson;
    @DatabaseField(canBeNull = true)
    public Date catchTime;



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVideoListJson() {
        return videoListJson;
    }

    public void setVideoListJson(String videoListJson) {
        this.videoListJson = videoListJson;
    }

    /**
     * These boolean accessors follow JavaBean naming: the getters keep the "is" prefix and the
     * setters drop it.
     */
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isCatch() {
        return isCatch;
    }

    public void setCatch(boolean aCatch) {
        isCatch = aCatch;
    }

    public String getTotalSet() {
        return totalSet;
    }

    public void setTotalSet(String totalSet) {
        this.totalSet = totalSet;
    }

    public Date getCatchTime() {
        return catchTime;
    }

    public void setCatchTime(Date catchTime) {
        this.catchTime = catchTime;
    }

    /**
     * ORMLite requires this constructor to create objects from rows.
     */
    public VideoInfos() {
    }

    public VideoInfos(String title, int id, String pic, String desc, String area, String actor, String year, boolean isRecommend, boolean isCatch, String totalSet, String videoListJson, Date catchTime) {
        this.title = title;
        this.id = id;
        this.pic = pic;
        this.desc = desc;
        this.area = area;
        this.actor = actor;
        this.year = year;
        this.isRecommend = isRecommend;
        this.isCatch = isCatch;
        this.totalSet = totalSet;
        this.videoListJson = videoListJson;
        this.catchTime = catchTime;
    }
}
