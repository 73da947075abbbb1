/*
 * Serializable holder for a top URL and one score section; the fixed serialVersionUID keeps its
 * serialized class identity stable.
 */
package acr.browser.barebones.entities;

import java.io.Serializable;

public class Json implements Serializable {
    private static final long serialVersionUID = 9042130353204758923L;
    public String topUrl;
    public ScoreWeb scoreWeb;

    class ScoreWeb {
        public String moreUrl;
        /**
         * A single ItemList2 object, not a list as in HomeJson.ScoreWeb.
         */
        public ItemList2 itemList;
    }

    class ItemList2 {
        public String name;
        public String url;
        public String logoUrl;
    }

}
