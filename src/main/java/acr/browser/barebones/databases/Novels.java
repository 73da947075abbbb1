/*
 * Persists reading records for novels in an ORMLite table: name, link, cover, current position,
 * last read time and scroll offset. The database generates each row's id, while _id is a separate
 * number the caller supplies through the full constructor. That constructor never sets id, so a
 * new object gets its key only on insert.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Novels_table")
public class Novels {

    @DatabaseField(generatedId = true)
    public int id;
    /**
     * canBeNull allows a null column, but a Java int field can never itself hold null; when unset
     * it is 0.
     */
    @DatabaseField(canBeNull = true)
    public int _id;
    @DatabaseField(canBeNull = true)
    public String novel_name;
    @DatabaseField(canBeNull = true)
    public String novel_url;
    @DatabaseField(canBeNull = true)
    public String novel_pic;
    /**
     * Stored as text, unlike the int scrollY, so callers must convert it themselves if they need
     * arithmetic on it.
     */
    @DatabaseField(canBeNull = true)
    public String currentIndex;
    @DatabaseField(canBeNull = true)
    public Date readTime;
    @DatabaseField(canBeNull = true)
    public int scrollY;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getNovel_name() {
        return novel_name;
    }

    public void setNovel_name(String novel_name) {
        this.novel_name = novel_name;
    }

    public String getNovel_url() {
        return novel_url;
    }

    public void setNovel_url(String novel_url) {
        this.novel_url = novel_url;
    }

    public String getNovel_pic() {
        return novel_pic;
    }

    public void setNovel_pic(String novel_pic) {
        this.novel_pic = novel_pic;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public Date getReadTime() {
        return readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * ORMLite uses this constructor to build objects from rows.
     */
    public Novels() {
    }

    public Novels(int _id, String novel_name, String novel_url, String novel_pic, String currentIndex, Date readTime, int scrollY) {
        this._id = _id;
        this.novel_name = novel_name;
        this.novel_url = novel_url;
        this.novel_pic = novel_pic;
        this.currentIndex = currentIndex;
        this.readTime = readTime;
        this.scrollY = scrollY;
    }
}
