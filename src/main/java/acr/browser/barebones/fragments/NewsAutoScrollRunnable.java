/*
 * Self-rescheduling task that advances the news pager by one page every 3000 ms. It skips the
 * advance while pagerTouched is set.
 */
package acr.browser.barebones.fragments;

class NewsAutoScrollRunnable implements Runnable {

    final HomeFragment homeFragment;

    NewsAutoScrollRunnable(HomeFragment h) {
        homeFragment = h;
    }

    @Override
    public void run() {
        // A touch only skips the advance; the rescheduling below still runs.
        if (!homeFragment.pagerTouched) {
            // getCurrentItem()+1 rises on every run, and ViewPager clamps an index past its last
            // page to that last page.
            homeFragment.newsPager.setCurrentItem(homeFragment.newsPager.getCurrentItem() + 1);
        }

        // Reposts every 3000 ms only while more than one image exists; otherwise the cycle stops.
        if (homeFragment.newsImages != null && homeFragment.newsImages.size() > 1) {
            homeFragment.newsPager.postDelayed(this, 3000);
        }
    }
}
