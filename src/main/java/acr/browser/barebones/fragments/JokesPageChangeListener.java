/*
 * Keeps the home fragment's joke title, counter and saved position in step with the jokes pager.
 * On the first page change it may also swap the arrow button images. firstLoad, configPrefs,
 * jokeIndex and jokesPageIndex are state shared with the fragment and the click listeners.
 */
package acr.browser.barebones.fragments;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import haomiao.browser.skydog.R;

class JokesPageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment homeFragment;

    JokesPageChangeListener(HomeFragment h) {
        homeFragment = h;
    }

    /**
     * The scroll-state and offset callbacks stay empty; only the settled selection matters here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Arrow images are swapped only on the first page change, and only if the jokes_arrow flag
        // was never saved.
        if (homeFragment.firstLoad) {
            if (!homeFragment.configPrefs.getBoolean("jokes_arrow", false)) {
                homeFragment.jokesLastButton.setImageResource(R.drawable.jokes_arrow_left);
                homeFragment.jokesRightButton.setImageResource(R.drawable.jokes_arrow_right);
            }
            homeFragment.firstLoad = false;
        }

        // The position indexes jokesList directly. The joke and page indexes both follow it, and
        // the shown count is 1-based.
        homeFragment.jokeTitleView.setMyText(homeFragment.jokesList.get(position).title);
        homeFragment.jokeIndex = position;
        homeFragment.jokesPageIndex = position;
        System.out.println("position" + position);
        // The counter is 1-based, so position 0 shows 1 in the text.
        homeFragment.jokesCountText.setText("第" + (homeFragment.jokeIndex + 1) + "条笑话");
        // Saves the index as novel_readnum and sets jokes_arrow so later runs skip the image swap.
        // commit() writes synchronously.
        SharedPreferences.Editor editor = homeFragment.configPrefs.edit();
        editor.putInt("novel_readnum", homeFragment.jokeIndex);
        editor.putBoolean("jokes_arrow", true);
        editor.commit();
    }
}
