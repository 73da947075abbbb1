/*
 * Makes the tapped tab current. It closes the popup, stores the position as mode, points
 * changeView at that tab, switches to it, and then updates the activity's collection button from
 * the tab's URL.
 */
package acr.browser.barebones.widget;

import com.pelnovo.smartbrowser.state.AppConfig;

import android.util.Log;
import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final MultiWindowPopup.WindowAdapter adapter;
    private final int position;

    SelectClickListener(MultiWindowPopup.WindowAdapter windowAdapter, int position) {
        adapter = windowAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.popup.dismiss();
        AppConfig.getInstance().mode = position;
        // Must come before switchToTab, which uses changeView's id for home-page tabs and then
        // clears it.
        adapter.popup.browser.changeView = adapter.popup.tabs.get(position);
        adapter.popup.switchToTab(position);
        adapter.popup.browser.setCollectionbtn(adapter.popup.tabs.get(position).getUrl());
        Log.e("OnItemClickListener","OnItemClickListener");
    }
}
