/*
 * Describes a video source: title, site, quality and a list of files whose sizes and durations are
 * all strings, so callers must parse any numbers.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;

public class VideoJson {
    public String title;
    public String site;
    public String quality;
    public ArrayList<file> files = new ArrayList<>();

    class file {
        public String bytes;
        public String size;
        public String time;
        public String seconds;
        public String ftype;
        public String furl;
    }
}
