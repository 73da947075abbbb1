/*
 * A moreUrl plus a list of VideoInfoList entries that starts empty.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;
import java.util.List;

public class MoreVideoInfoList {
    public String moreUrl;
    public List<VideoInfoList> imageList = new ArrayList<>();
}
