/*
 * Opens a tapped history entry's URL, either in the surrounding browser or by returning it to the
 * launching activity.
 */
package acr.browser.barebones.fragments;

import app.browser.barebones.activities.BrowserActivity;
import acr.browser.barebones.databases.HistoryItem;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryFragment historyFragment;

    HistoryItemClickListener(HistoryFragment h) {
        historyFragment = h;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped position maps to items from the end: with 3 items, position 0 is items[2].
        HistoryItem item = historyFragment.items.get(historyFragment.items.size() - 1 - position);
        // Type 1 navigates BrowserActivity directly. Otherwise, result code 2 carries the URL
        // under "url" and the host activity finishes.
        if (historyFragment.type == 1) {
            ((BrowserActivity) historyFragment.getActivity()).navigationOpenUrl(item.getUrl());
        } else {
            final Intent intent = new Intent();
            intent.putExtra("url", item.getUrl());
            historyFragment.getActivity().setResult(2, intent);
            historyFragment.getActivity().finish();
        }
    }
}
