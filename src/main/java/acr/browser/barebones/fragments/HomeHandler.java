/*
 * Turns two HomeFragment message codes into UI updates. When news is ready, it refreshes the news
 * indicator and the news section. When JSON is ready, it hides the loading bar and reloads notice
 * flags and content from the database.
 */
package acr.browser.barebones.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.sql.SQLException;

class HomeHandler extends Handler {

    final HomeFragment homeFragment;

    HomeHandler(HomeFragment h) {
        homeFragment = h;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case HomeFragment.MSG_NEWS_READY:
                try {
                    homeFragment.updateNewsIndicator();
                    //刷新新闻栏
                    homeFragment.loadNewsSection();
                } catch (SQLException e) {
                }
                break;

            case HomeFragment.MSG_JSON_READY:
                // The loading bar is hidden before the database reads, so it goes away even if
                // they throw SQLException, which is caught and dropped.
                homeFragment.loadingBar.setVisibility(View.GONE);
                try {
                    homeFragment.updateNoticeFlags();
                    homeFragment.loadFromDatabase();
                } catch (SQLException ignored) {
                }
                break;
        }

        super.handleMessage(msg);
    }

}
