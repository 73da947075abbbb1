/*
 * Holds a hot-search reply: an errno string and a list of entries with id, name, url, colour value
 * and icon URL.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;

public class HotSearch {
    public String errno;
    public ArrayList<Data> data = new ArrayList<>();

    public class Data {
        public String id;
        public String name;
        public String url;
        public String color_value;
        public String icon_url;
    }

}
