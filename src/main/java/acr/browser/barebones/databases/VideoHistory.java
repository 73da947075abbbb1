/*
 * Records watched videos in an ORMLite table, one row per video id, with its picture, title,
 * current index and last visit time.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "video_history")
public class VideoHistory {
    /**
     * Primary key set by the caller, so each video id maps to at most one row.
     */
    @DatabaseField(id = true)
    public int videoid;
    @DatabaseField(canBeNull = true)
    public String videopic;
    @DatabaseField(canBeNull = true)
    public String videotitle;
    @DatabaseField(canBeNull = true)
    public int currentindex;
    /**
     * Stored as a raw long, whose meaning is whatever value the caller writes.
     */
    @DatabaseField(canBeNull = true)
    public long lastvisittime;

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    public int getCurrentindex() {
        return currentindex;
    }

    public void setCurrentindex(int currentindex) {
        this.currentindex = currentindex;
    }

    public long getLastvisittime() {
        return lastvisittime;
    }

    public void setLastvisittime(long lastvisittime) {
        this.lastvisittime = lastvisittime;
    }

    /**
     * ORMLite uses this constructor to instantiate objects from rows.
     */
    public VideoHistory() {
    }

    public VideoHistory(int videoid, String videopic, String videotitle, int currentindex, long lastvisittime) {
        this.videoid = videoid;
        this.videopic = videopic;
        this.videotitle = videotitle;
        this.currentindex = currentindex;
        this.lastvisittime = lastvisittime;
    }
}
