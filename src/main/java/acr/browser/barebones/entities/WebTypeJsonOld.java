/*
 * Same shape as HomeJson.WebTypeJson, but with its own nested ListItem and ItemList types, so
 * objects of the two classes cannot be used in place of each other.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;

public class WebTypeJsonOld {

    public String moreUrl;
    public ArrayList<ListItem> listItem = new ArrayList<>();

    public class ListItem {
        public String title;
        public String imageUrl;
        public ArrayList<ItemList> site = new ArrayList<>();
    }

    public class ItemList {
        public String title;
        public String url;
    }
}
