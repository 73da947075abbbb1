/*
 * Describes one video with its metadata and episode list. The nested VideoList is its own type,
 * distinct from databases.VideoList even though both have name and url fields.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;

public class VideoInfoList {
    public int id;
    public String title;
    public String pic;
    public String desc;
    public String area;
    public String actor;
    public String year;
    public String total;
    public ArrayList<VideoList> list = new ArrayList<>();

    public class VideoList {
        public String name;
        public String url;
    }
}
