/*
 * Moves the jokes pager one page forward on click, stopping at the last index of jokesList.
 */
package acr.browser.barebones.fragments;

import android.view.View;

class JokesNextClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;


    JokesNextClickListener(HomeFragment h) {
        homeFragment = h;
    }

    @Override
    public void onClick(View view) {
        // With 5 jokes the index can rise to 4 at most; at index 4 a click does nothing.
        if (homeFragment.jokesPageIndex < homeFragment.jokesList.size() - 1) {
            // The page change listener also overwrites jokesPageIndex with the page that finally
            // settles.
            homeFragment.jokesPageIndex++;
            homeFragment.jokesPager.setCurrentItem(homeFragment.jokesPageIndex);
        }
    }
}
