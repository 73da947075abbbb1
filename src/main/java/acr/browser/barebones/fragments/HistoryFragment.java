/*
 * Lists browsing history from DatabaseHandler in reverse of stored order, using the same list
 * layout as CollectionFragment and showing the layout's empty image and text when there is
 * nothing. onCreateView loads the items and sets up HistoryAdapter, plus swipe, click and
 * long-click listeners built with this fragment. refreshData reloads from the database and flips
 * the empty views. HistoryAdapter reads the fragment's items field directly, so the view updates
 * when that list is replaced and notifyDataSetChanged is called.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.databases.HistoryItem;
import acr.browser.barebones.widget.SwipeTouchListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jcweb.Utils.BrowserUtils;

import haomiao.browser.skydog.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class HistoryFragment extends Fragment {
    private ListView listView;
    List<HistoryItem> items;
    DatabaseHandler dbHandler = null;
    private HistoryAdapter adapter;
    protected static final int TYPE_DEFAULT = 2;
    int type = 0;
    private ImageView emptyImage;
    private TextView emptyText;

    public HistoryFragment() {
    }

    public HistoryFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike CollectionFragment, this fragment keeps whatever empty image and text the layout
        // defines.
        View v = inflater.inflate(R.layout.activity_collection, null);
        emptyImage = (ImageView) v.findViewById(R.id.history_empty);
        emptyText = (TextView) v.findViewById(R.id.tv_empty);
        dbHandler = new DatabaseHandler(getActivity());
        items = dbHandler.getAllHistoryItems();
        if (items.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        adapter = new HistoryAdapter();
        listView = (ListView) v.findViewById(R.id.listView_collection);
        listView.setAdapter(adapter);

        listView.setOnTouchListener(new SwipeTouchListener(
                listView, new HistorySwipeDismissListener(this)));
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
        return v;
    }

    public void refreshData() {
        // The handler is created on first use if onCreateView has not yet made one, but the empty
        // views and adapter still come only from onCreateView.
        if (dbHandler == null) {
            dbHandler = new DatabaseHandler(getActivity());
            items = dbHandler.getAllHistoryItems();
        } else {
            items = dbHandler.getAllHistoryItems();
        }
        if (items.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * getItem and getItemId return fixed values, so only positions identify rows, and positions
     * run in reverse of the list order.
     */
    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Worked mapping: with 5 items, position 0 reads index 4 and position 4 reads index 0.
         * Each call inflates a new row and passes the URL through BrowserUtils.sanitizeString.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // newest entries first
            HistoryItem item = items.get(items.size() - 1 - position);
            View view;
            view = getActivity().getLayoutInflater().inflate
                    (R.layout.historyandcollection_list_item, null);
            TextView content = (TextView) view.findViewById(R.id.tv_name_history);
            TextView contentUrl = (TextView) view.findViewById(R.id.tv_url);
            content.setText(item.getTitle());
            contentUrl.setText(BrowserUtils.sanitizeString(item.getUrl()));
            return view;
        }
    }
}
