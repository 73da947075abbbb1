/*
 * Stores one home-page configuration per row in an ORMLite table, keyed by version. Each row holds
 * a top URL and the "more" link of five sections. Its fields line up with HomeJson's topUrl,
 * version and each section's moreUrl, so a parsed home payload can be flattened into it. Because
 * the caller supplies version as the primary key, two objects with the same version map to the
 * same row.
 */
package acr.browser.barebones.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "homeinfos_table")
public class HomeInfos {

    /**
     * Primary key set by the caller, not generated by the database, so a new version number means
     * a new row.
     */
    @DatabaseField(id = true)
    public int version;
    @DatabaseField(canBeNull = true)
    public String topUrl;
    @DatabaseField(canBeNull = true)
    public String scoreMoreUrl;
    @DatabaseField(canBeNull = true)
    public String hotNovelMoreUrl;
    @DatabaseField(canBeNull = true)
    public String jokesMoreUrl;
    @DatabaseField(canBeNull = true)
    public String videoMoreUrl;
    @DatabaseField(canBeNull = true)
    public String webTypeMoreUrl;


    public String getTopUrl() {
        return topUrl;
    }

    public void setTopUrl(String topUrl) {
        this.topUrl = topUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getScoreMoreUrl() {
        return scoreMoreUrl;
    }

    public void setScoreMoreUrl(String scoreMoreUrl) {
        this.scoreMoreUrl = scoreMoreUrl;
    }

    public String getHotNovelMoreUrl() {
        return hotNovelMoreUrl;
    }

    public void setHotNovelMoreUrl(String hotNovelMoreUrl) {
        this.hotNovelMoreUrl = hotNovelMoreUrl;
    }

    public String getJokesMoreUrl() {
        return jokesMoreUrl;
    }

    public void setJokesMoreUrl(String jokesMoreUrl) {
        this.jokesMoreUrl = jokesMoreUrl;
    }

    public String getVideoMoreUrl() {
        return videoMoreUrl;
    }

    public void setVideoMoreUrl(String videoMoreUrl) {
        this.videoMoreUrl = videoMoreUrl;
    }

    public String getWebTypeMoreUrl() {
        return webTypeMoreUrl;
    }

    public void setWebTypeMoreUrl(String webTypeMoreUrl) {
        this.webTypeMoreUrl = webTypeMoreUrl;
    }

    /**
     * ORMLite needs this no-argument constructor to create instances when it reads rows.
     */
    public HomeInfos() {
    }

    /**
     * Parameter order puts topUrl before version, unlike the field order, so positional callers
     * must match this signature exactly.
     */
    public HomeInfos(String topUrl, int version, String scoreMoreUrl, String hotNovelMoreUrl, String jokesMoreUrl, String videoMoreUrl, String webTypeMoreUrl) {
        this.topUrl = topUrl;
        this.version = version;
        this.scoreMoreUrl = scoreMoreUrl;
        this.hotNovelMoreUrl = hotNovelMoreUrl;
        this.jokesMoreUrl = jokesMoreUrl;
        this.videoMoreUrl = videoMoreUrl;
        this.webTypeMoreUrl = webTypeMoreUrl;
    }


}
