/*
 * News section that reuses HomeJson's inner ImageItem and ItemList types, so elements created in
 * code need a HomeJson instance.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;

public class NewsJson {
    public ArrayList<HomeJson.ImageItem> imageList = new ArrayList<>();
    public ArrayList<HomeJson.ItemList> itemList = new ArrayList<>();
    public String moreUrl;
}
