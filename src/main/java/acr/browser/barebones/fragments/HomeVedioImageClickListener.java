/*
 * Opens the URL of one video image entry when its view is tapped. The list and index are fixed at
 * construction, and the element must be a VedioImageList.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.VedioImageList;

import android.view.View;

import java.util.List;

class HomeVedioImageClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    private final List items;
    private final int index;

    HomeVedioImageClickListener(HomeFragment h, List l, int i) {
        homeFragment = h;
        items = l;
        this.index = i;
    }

    public void onClick(View view) {
        homeFragment.openUrl(((VedioImageList) items.get(index)).url);
    }

}
