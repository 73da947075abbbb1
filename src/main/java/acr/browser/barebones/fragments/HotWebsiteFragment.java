/*
 * Builds the hot-website grid: rows of three site icons and names, each slot opening its URL
 * through a click listener, followed by a separator line. onCreateView records the network state
 * and whether the hot-website table exists, then starts HotSearchTask. The task reads JSON on a
 * background thread and then, on the main thread, parses it with Gson into the hotSearch field,
 * stores the sites through the DBOpenHelper DAO and draws the rows. Whether the JSON comes from
 * the network, a bundled asset or nowhere depends on hasTable, the network flag and a time check.
 * Null or empty JSON leaves the layout untouched.
 */
package acr.browser.barebones.fragments;

import app.browser.barebones.activities.BrowserActivity;
import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.HotWebsite;
import acr.browser.barebones.entities.HotSearch;
import acr.browser.barebones.index.AddressHotSearchItem;
import acr.browser.barebones.index.LineView;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvato.messagepush.DemoApplication;
import com.example.jcweb.Utils.BrowserUtils;
import com.example.jcweb.Utils.ImageLoad;
import com.google.gson.Gson;

import haomiao.browser.skydog.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;

import org.apache.http.util.ByteArrayBuffer;

@SuppressLint("ValidFragment")
public class HotWebsiteFragment extends Fragment {
    private LinearLayout recommendLayout;
    private HotSearch hotSearch;
    private ImageLoad imageLoader;
    BrowserActivity browserActivity;
    private DBOpenHelper dbHelper;
    /**
     * Stays false if the existence check throws, and the loader then treats the table as missing.
     */
    private boolean hasTable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageLoader = new ImageLoad(getActivity());
        DemoApplication demoApplication = (DemoApplication) getActivity()
                .getApplication();
        View layout = inflater.inflate(R.layout.hotwebsite_fragment, null);
        recommendLayout = (LinearLayout) layout.findViewById(R.id.recommded_layout);
        browserActivity = (BrowserActivity) getActivity();
        dbHelper = new DBOpenHelper(getActivity());
        boolean networkAvailable = BrowserUtils.isAnyNetworkConnected(getActivity());
        try {
            hasTable = dbHelper.getHotWebsiteDao().isTableExists();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The single empty-string argument reaches readJson but does not change what is read.
        new HotSearchTask(networkAvailable).execute(new String[]{""});
        return layout;
    }

    /**
     * A raw AsyncTask: doInBackground runs readJson off the main thread, and onPostExecute hands
     * the String result to parseHotSearch on the main thread.
     */
    class HotSearchTask extends AsyncTask {
        private boolean useNetwork;

        public HotSearchTask(boolean useNetwork) {
            this.useNetwork = useNetwork;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return readJson((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            parseHotSearch((String) result);
        }

        protected String readJson(String... params) {
            String hotsearchJson = null;
            InputStream stream = null;
            ByteArrayBuffer baf = null;
            try {
                boolean shouldRefresh = BrowserUtils.shouldRefreshByTime((HotWebsiteFragment.class.getClass().getSimpleName()), getActivity());
                // The network is used only when there is no table, a connection is up and the time
                // check allows a refresh. Otherwise the bundled asset is read if the table exists;
                // if it does not, null is returned and nothing is read.
                if (!hasTable && useNetwork && shouldRefresh) {
                    URL url = new URL("https://nav.example/navlink/hotsearch.php");
                    URLConnection cn = url.openConnection();
                    stream = cn.getInputStream();
                } else {
                    if (hasTable) {
                        stream = getResources().getAssets().open("hotsearch/hotsearch.json");
                    } else {
                        return hotsearchJson;
                    }
                }
                // Starts with 4000 bytes of capacity and grows as 1024-byte chunks are appended,
                // until read returns -1.
                baf = new ByteArrayBuffer(4000);
                byte[] b = new byte[1024];
                int length;
                while ((length = stream.read(b)) != -1) {
                    baf.append(b, 0, length);
                }
            } catch (IOException e) {
                // a read that failed partway leaves no whole text to parse
                baf = null;
                e.printStackTrace();
            } finally {
                // Closes the stream whichever branch opened it, including after a failed read.
                BrowserUtils.closeStream(stream);
            }
            // After an IOException nothing is decoded and null is returned.
            if (baf != null) {
                try {
                    hotsearchJson = new String(baf.toByteArray(), 0, baf.length(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    hotsearchJson = null;
                    e.printStackTrace();
                }
            }
            return hotsearchJson;
        }

        protected void parseHotSearch(String jsonStr) {
            super.onPostExecute(jsonStr);
            // Null covers both a failed read and the case with no source; the empty-string check
            // covers a response with no body.
            if (jsonStr != null && !"".equals(jsonStr)) {
                Gson gson = new Gson();
                hotSearch = gson.fromJson(jsonStr, HotSearch.class);
                saveToDatabase(hotSearch);
                renderHotSites();
            }
        }

        /**
         * If the table was missing at start, all existing rows are deleted before inserting, so
         * the fetched list replaces the stored one. createIfNotExists then skips any site that is
         * already stored.
         */
        private void saveToDatabase(HotSearch search) {
            try {
                if (!hasTable) {
                    if (dbHelper.getHotWebsiteDao().queryForAll().size() != 0) {
                        dbHelper.getHotWebsiteDao().delete(dbHelper.getHotWebsiteDao().queryForAll());
                    }
                }
                for (int i = 0; i < search.data.size(); i++) {
                    HotWebsite site = new HotWebsite(search.data.get(i).id, search.data.get(i).name,
                            search.data.get(i).color_value, search.data.get(i).url, search.data.get(i).icon_url);
                    dbHelper.getHotWebsiteDao().createIfNotExists(site);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the hotSearch field set by parseHotSearch, so it must run after parsing.
     */
    private void renderHotSites() {
        // the screen was left before the load finished: there is nothing to show the rows in
        if (getActivity() == null) {
            return;
        }
        // three sites per row
        for (int k = 0; k < hotSearch.data.size() / 3; k++) {
            AddressHotSearchItem item = new AddressHotSearchItem(getActivity());
            item.setNames(hotSearch.data.get(k * 3).name, hotSearch.data.get(k * 3 + 1).name,
                    hotSearch.data.get(k * 3 + 2).name);
            // Each icon is loaded into its own slot, with R.drawable.crash_icon as the
            // placeholder.
            imageLoader.displayImageWithPlaceholder(hotSearch.data.get(k * 3).icon_url,
                    item.getViewLogo1(), R.drawable.crash_icon);
            imageLoader.displayImageWithPlaceholder(hotSearch.data.get(k * 3 + 1).icon_url,
                    item.getViewLogo2(), R.drawable.crash_icon);
            imageLoader.displayImageWithPlaceholder(hotSearch.data.get(k * 3 + 2).icon_url,
                    item.getViewLogo3(), R.drawable.crash_icon);
            String url1 = hotSearch.data.get(k * 3).url;
            String url2 = hotSearch.data.get(k * 3 + 1).url;
            String url3 = hotSearch.data.get(k * 3 + 2).url;
            // Each of the three slots gets its own listener type, built with this fragment and
            // that slot's URL.
            item.getLayout1().setOnClickListener(new HotWebsiteUrlListener(this, url1));
            item.getLayout2().setOnClickListener(new HotWebsiteLinkListener(this, url2));
            item.getLayout3().setOnClickListener(new HotWebsiteOpenListener(this, url3));
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            recommendLayout.addView(item, itemParams);
        }
        // The separator is added after the rows, even when no rows were built.
        LineView lineView = new LineView(getActivity());
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recommendLayout.addView(lineView, lineParams);
    }
}
