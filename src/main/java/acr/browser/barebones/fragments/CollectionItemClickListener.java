/*
 * Opens a tapped collection item's URL, either directly in the browser or by handing it back to
 * the activity that launched this screen.
 */
package acr.browser.barebones.fragments;

import app.browser.barebones.activities.BrowserActivity;
import acr.browser.barebones.databases.CollectionItem;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionFragment collectionFragment;

    CollectionItemClickListener(CollectionFragment c) {
        collectionFragment = c;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CollectionItem item = collectionFragment.items.get(position);
        // Type 1 means the host is BrowserActivity, so the URL is navigated in place. Any other
        // type returns result code 2 with the URL under the "url" extra and finishes the host
        // activity.
        if (collectionFragment.type == 1) {
            ((BrowserActivity) collectionFragment.getActivity()).navigationOpenUrl(item.getUrl());
        } else {
            final Intent intent = new Intent();
            intent.putExtra("url", item.getUrl());
            collectionFragment.getActivity().setResult(2, intent);
            collectionFragment.getActivity().finish();
        }
    }
}
