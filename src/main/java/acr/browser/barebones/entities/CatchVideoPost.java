/*
 * Wraps a list of movid and flag pairs; the list starts empty rather than null.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;

public class CatchVideoPost {
    public ArrayList<PostJson> catchVideoPosts = new ArrayList<>();

    public class PostJson{
        public String movid;
        public String flag;
    }
}
