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
        if (homeFragment.newsIndex > 0) {
            homeFragment.newsIndex--;
            homeFragment.jokesPager.setCurrentItem(homeFragment.newsIndex);
        }
    }
}
