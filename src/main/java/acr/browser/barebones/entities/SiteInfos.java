/*
 * Groups site entries under a type; each entry has a name, description, picture, url and isbest
 * and isfree flags kept as strings, not booleans.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;
import java.util.List;

public class SiteInfos {
    public String type;
    public List<Item> itemList = new ArrayList<>();

    public class Item {
        public String name;
        public String desc;
        public String isbest;
        public String isfree;
        public String img;
        public String url;
    }
}
