/*
 * Hosts two tabbed pages, history and collection, in a ViewPager driven by a BGAIndicator, and
 * provides the actions behind its close and clear-all buttons. onCreate builds both fragments once
 * and hands them to MyPagerAdapter. Its page order (0 history, then collection) has to match both
 * the tabInfos order and the switch in clearall. When the app's night flag is set, a translucent
 * black view is laid over the window through WindowManager and removed again in onDestroy. close
 * and clearall take a View argument, the signature Android uses for onClick handlers declared in a
 * layout.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.BGAIndicator;
import acr.browser.barebones.widget.CustomDialog;
import com.pelnovo.smartbrowser.state.AppConfig;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

import haomiao.browser.skydog.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAndCollectionTabsFragmentActivity extends FragmentActivity {
    private TextView floatView;
    private WindowManager windowManager;
    private ViewPager viewPager;
    private FragmentPagerAdapter tabAdapter;
    HistoryFragment historyFragment;
    CollectionFragment collectionFragment;
    private TabPageIndicator tabIndicator;
    /**
     * Page titles for TitleAdapter, in the same order as the pages.
     */
    private final static String[] TITLES = new String[] {"历史", "收藏"};
    private List<BGAIndicator.TabInfo> tabInfos;
    private ViewPager vp;
    private BGAIndicator indicator;
    MyPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_indicator);
        indicator = (BGAIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);
        historyFragment = new HistoryFragment();
        // Created once here and returned by the adapters' getItem, so the pager shows these same
        // instances.
        collectionFragment = new CollectionFragment();
        tabInfos = new ArrayList<BGAIndicator.TabInfo>();
        tabInfos.add(new BGAIndicator.TabInfo("历史", HistoryFragment.class.getName()));
        tabInfos.add(new BGAIndicator.TabInfo("收藏", CollectionFragment.class.getName()));
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setTabs(0, tabInfos, viewPager);
        // Must be fetched before updateFloatView runs, because the overlay is added through it.
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        updateFloatView();
    }

    /**
     * Adds a dimming overlay only when AppConfig's night flag is set. floatView is created
     * once and reused on later calls.
     */
    public void updateFloatView() {
        // semi-transparent overlay that neither takes focus nor touches
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // With BOTTOM gravity, y is an offset measured up from the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.y = 10;
        if (floatView == null) {
            floatView = new TextView(this);
        }
        // Alpha 0x99 is 153 of 255, so the overlay is black at about 60% opacity.
        floatView.setBackgroundColor(0x99000000);
        if (AppConfig.getInstance().night) {
            windowManager.addView(floatView, params);
        }
    }

    @Override
    protected void onDestroy() {
        // the overlay leaves the window with the screen
        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
        super.onDestroy();
    }

    /**
     * Finishes the activity; the clicked View is ignored.
     */
    public void close(View v) {
        finish();
    }

    /**
     * The dialog is shown first and then configured for the visible page: position 0 clears
     * history and 1 clears the collection, matching the adapter order. Any other position leaves
     * the dialog shown with no message or listeners set.
     */
    public void clearall(View v) {
        final CustomDialog dialog = new CustomDialog(this, R.style.mydialogstyle, R.layout.customdialog);
        dialog.show();
        switch (viewPager.getCurrentItem()) {
            case 0:
                dialog.setMessage("删除全部历史");
                dialog.setConfirmListener(new HistoryClearConfirmListener(this, dialog));
                dialog.setCancelListener(new HistoryClearCancelListener(this, dialog));
                break;
            case 1:
                dialog.setMessage("删除全部收藏");
                dialog.setConfirmListener(new CollectionClearConfirmListener(this, dialog));
                dialog.setCancelListener(new CollectionClearCancelListener(this, dialog));
                break;
            default:
                break;
        }
    }

    /**
     * Serves the same two fragments as MyPagerAdapter and also supplies page titles from TITLES.
     */
    class TitleAdapter extends FragmentPagerAdapter {

        public TitleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            if (position == 0) {
                f = historyFragment;
            } else {
                f = collectionFragment;
            }
            return f;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside TITLES; for example, position 3 maps to
            // TITLES[1].
            return TITLES[position % TITLES.length];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }

    /**
     * The adapter installed on the ViewPager in onCreate. Its count follows tabInfos, and getItem
     * returns the collection page for every position other than 0, so adding a tab also needs a
     * matching branch there.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            if (position == 0) {
                f = historyFragment;
            } else {
                f = collectionFragment;
            }
            return f;
        }
    }
}
