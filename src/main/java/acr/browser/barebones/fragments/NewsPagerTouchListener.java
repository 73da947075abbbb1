/*
 * Sets pagerTouched while a finger is down on the news pager and clears it on lift, so
 * NewsAutoScrollRunnable skips its advance during a drag.
 */
package acr.browser.barebones.fragments;

import android.view.MotionEvent;
import android.view.View;

class NewsPagerTouchListener implements View.OnTouchListener {

    final HomeFragment homeFragment;

    NewsPagerTouchListener(HomeFragment h) {
        homeFragment = h;
    }

    public boolean onTouch(View v, MotionEvent event) {

        // Only down and up change the flag; moves and other actions leave it as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a finger is down, the auto-scroll skips advancing the news pager.
                homeFragment.pagerTouched = true;
                break;

            case MotionEvent.ACTION_UP:
                homeFragment.pagerTouched = false;
                break;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
