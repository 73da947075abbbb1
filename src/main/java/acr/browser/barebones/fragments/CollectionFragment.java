/*
 * Shows the saved collection entries from DatabaseHandler in a list, with an empty-state image and
 * text shown when there are none. onCreateView loads the entries, builds CollectionAdapter over
 * the shared items field and attaches swipe, click and long-click listeners that each receive this
 * fragment. refreshData reloads the entries and toggles the empty state. It relies on the
 * dbHandler, empty views and adapter that onCreateView creates, so it must be called after
 * onCreateView.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.CollectionItem;
import acr.browser.barebones.databases.DatabaseHandler;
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

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CollectionFragment extends Fragment {
    private ListView listView;
    ArrayList<CollectionItem> items;
    DatabaseHandler dbHandler = null;
    CollectionAdapter adapter;
    int type = 0;
    protected static final int TYPE_DEFAULT = 2;
    private ImageView emptyImage;
    private TextView emptyText;

    public CollectionFragment() {
    }

    public CollectionFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is the same one HistoryFragment inflates; this fragment sets its own empty
        // image and text on it.
        View v = inflater.inflate(R.layout.activity_collection, null);
        emptyImage = (ImageView) v.findViewById(R.id.history_empty);
        emptyImage.setImageResource(R.drawable.bookmark_empty);
        emptyText = (TextView) v.findViewById(R.id.tv_empty);
        emptyText.setText("暂无收藏");
        dbHandler = new DatabaseHandler(getActivity());
        items = dbHandler.getAllCollection();
        // Only the empty case is handled here; when entries exist, the views keep the visibility
        // the layout gives them.
        if (items.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        adapter = new CollectionAdapter();
        listView = (ListView) v.findViewById(R.id.listView_collection);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new SwipeTouchListener(
                listView, new CollectionSwipeDismissListener(this)));
        listView.setOnItemClickListener(new CollectionItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectionItemLongClickListener(this));
        return v;
    }

    /**
     * Reassigning items is enough for the list, because CollectionAdapter reads the fragment's
     * field on every call rather than keeping its own copy; notifyDataSetChanged then makes the
     * list ask again.
     */
    public void refreshData() {
        items = dbHandler.getAllCollection();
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
     * Positions map straight to indices of items, and getItem and getItemId return fixed values,
     * so a position is the only thing that identifies a row.
     */
    class CollectionAdapter extends BaseAdapter {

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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every position and convertView is not reused; the URL
            // is passed through BrowserUtils.sanitizeString before it is shown.
            CollectionItem item = items.get(position);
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
