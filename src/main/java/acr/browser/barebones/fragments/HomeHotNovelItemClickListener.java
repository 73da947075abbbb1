/*
 * Opens the URL of one hot-novel list entry when its view is tapped. The list and index are fixed
 * at construction, and the element must be a HotNovelItemList.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.HotNovelItemList;

import android.view.View;

import java.util.List;

class HomeHotNovelItemClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    private final List items;
    private final int index;

    HomeHotNovelItemClickListener(HomeFragment h, List l, int i) {
        homeFragment = h;
        items = l;
        index = i;
    }

    public void onClick(View view) {
        homeFragment.openUrl(((HotNovelItemList) items.get(index)).url);
    }

}
