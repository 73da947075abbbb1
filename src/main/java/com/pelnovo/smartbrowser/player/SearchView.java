/*
 * Plain holder with no behaviour: static tab titles, the page views and the search input field.
 */
package com.pelnovo.smartbrowser.player;

import android.view.View;

import java.util.List;

/**
 * The tabbed search view that SearchPagerAdapter, SearchKeyListener and PopupDismissListener
 * belong to. Nothing opens it; it holds only what those three read.
 */
class SearchView {

	static String[] TAB_TITLES;

	List<View> pages;

	View searchInput;
}
