/*
 * Describes the home-page payload: a top URL, a version and five sections. Each section has its
 * own moreUrl and lists of image, text or joke entries. WebTypeJson nests one level further, with
 * each ListItem carrying its own list of site links.
 */
package acr.browser.barebones.entities;

import java.util.ArrayList;

public class HomeJson {
    public String topUrl;
    public int version;
    public ScoreWeb scoreWeb;
    public HotNovel hotNovel;
    public Jokes jokes;
    public Video video;
    public WebTypeJson webtype;

    /**
     * The nested classes are inner, not static, so creating one in code needs an enclosing
     * HomeJson instance.
     */
    public class ScoreWeb {
        public String moreUrl;
        /**
         * The lists start empty on construction rather than null.
         */
        public ArrayList<ImageItem> itemList = new ArrayList<>();
    }

    public class HotNovel {
        public String moreUrl;
        public ArrayList<ImageItem> imageList = new ArrayList<>();
        public ArrayList<ItemList> itemList = new ArrayList<>();
    }

    public class Jokes {
        public String moreUrl;
        public ArrayList<JokeList> itemList = new ArrayList<>();
    }

    public class Video {
        public String moreUrl;
        public ArrayList<ImageItem> imageList = new ArrayList<>();
        public ArrayList<ItemList> itemList = new ArrayList<>();
    }

    public class WebTypeJson {
        public String moreUrl;
        public ArrayList<ListItem> listItem = new ArrayList<>();
    }

    public class ItemList {
        public String title;
        public String url;
    }

    public class ImageItem {
        public String title;
        public String url;
        public String imageUrl;
    }

    public class ImageList {
        public String url;
        public String imageUrl;
    }

    public class JokeList {
        public String title;
        public String url;
        public String content;
    }

    public class ListItem {
        public String title;
        public String imageUrl;
        public ArrayList<ItemList> site = new ArrayList<>();
    }
}
