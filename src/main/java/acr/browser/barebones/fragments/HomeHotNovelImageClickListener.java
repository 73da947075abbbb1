/*
 * Opens the URL of one hot-novel image entry when its view is tapped. The list and index are fixed
 * at construction, and the element must be a HotNovelImageList.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.HotNovelImageList;

import android.view.View;

import java.util.List;

class HomeHotNovelImageClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    private final List items;
    private final int index;

    HomeHotNovelImageClickListener(HomeFragment h, List l, int i) {
        homeFragment = h;
        items = l;
        index = i;
    }

    public void onClick(View view) {
        homeFragment.openUrl(((HotNovelImageList) items.get(index)).url);
    }
}
