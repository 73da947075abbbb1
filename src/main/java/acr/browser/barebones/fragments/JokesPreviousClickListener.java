/*
 * Moves the jokes pager one page back on click, using jokesPageIndex as the current page.
 */
package acr.browser.barebones.fragments;

import android.view.View;

class JokesPreviousClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    JokesPreviousClickListener(HomeFragment h) {
        homeFragment = h;
    }

    @Override
    public void onClick(View view) {
        // Stops at index 0, so the jokes pager never gets a negative item.
        if (homeFragment.jokesPageIndex > 0) {
            homeFragment.jokesPageIndex--;
            // setCurrentItem triggers onPageSelected when the page changes, and that callback
            // writes the same index back and updates the title.
            homeFragment.jokesPager.setCurrentItem(homeFragment.jokesPageIndex);
        }
    }
}
