/*
 * Shows the open browser tabs as a popup list. A row can be selected, closed with its button or
 * swiped away, and two buttons open a new tab or close all tabs. The tab list is a snapshot of the
 * activity's non-null main entries, taken at construction and then edited alongside the activity's
 * own views. The current tab index lives in AppConfig.getInstance().mode, and removeTab and the
 * buttons keep it pointing at the same tab as indices shift. switchToTab reads browser.changeView,
 * so callers set changeView first.
 */
package acr.browser.barebones.widget;

import acr.browser.barebones.tab.BrowserTab;
import app.browser.barebones.activities.BrowserActivity;
import app.browser.barebones.activities.MenuActionListener;

import com.pelnovo.smartbrowser.state.AppConfig;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import haomiao.browser.skydog.R;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowPopup extends PopupWindow implements View.OnClickListener{


    private ListView listView;
    private LayoutInflater inflater;

    BrowserActivity browser;
    /**
     * Filled in main's order with nulls skipped; its indices are used as they are for
     * browser.isHomePage and for mode.
     */
    List<BrowserTab> tabs = new ArrayList<BrowserTab>();

    WindowAdapter adapter;


    private Context context;
    View contentView;
    public MultiWindowPopup(BrowserActivity context, View.OnClickListener listener, MenuActionListener menuCallback) {
        super(context);
        this.context = context;
        this.browser = context;

        for(int j = 0 ; j< browser.main.length ; j++){
            if(browser.main[j] != null)
                tabs.add(browser.main[j]);
        }

        this.inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        this.contentView = this.inflater.inflate(R.layout.multiwindow_layout, null);
        listView = (ListView)contentView.findViewById(R.id.multiwindowlist_listView);
        this.adapter = new WindowAdapter();
        listView.setAdapter(adapter);
        // Swipes are reported through DismissListener, which calls removeTab for each dismissed
        // row.
        SwipeTouchListener touchListener =  new SwipeTouchListener(listView, new DismissListener(MultiWindowPopup.this));
        // The rows' click views take a touch before the list does, so the swipe watches the
        // popup's touches ahead of them.
        setTouchInterceptor(touchListener);
        // The scroll listener pauses swipe detection while the list is being dragged vertically.
        listView.setOnScrollListener(touchListener.getScrollListener());

        contentView.findViewById(R.id.multiwindowlist_newWindowButton).setOnClickListener(this);
        contentView.findViewById(R.id.multiwindow_layout_close_all_btn).setOnClickListener(this);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出动画和透明背景
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0));

        // 点击列表上方的空白区域时关闭窗口
        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }


    
    /**
     * Shows the tab at index. A home-page tab switches by changeView's id and then clears
     * changeView, so the caller must set changeView first. Other tabs use the no-argument gotoTab.
     * In both cases message 2 is then sent to the browser's handler.
     */
    final void switchToTab(int index){
        if(browser.isHomePage[index]){
            browser.gotoTab(browser.changeView.getId());
            showHomeViews();
            browser.changeView = null;
        }else{
            browser.gotoTab();
            showBrowserViews();
        }
        browser.handler.sendEmptyMessage(2);
    }

    final void removeTab(int pos){
    	// With one tab left, removing it only resets mode to 0 and deletes nothing.
    	if(pos == 0 && tabs.size() == 1){
            AppConfig.getInstance().mode = 0;
        }else{
        	// Worked cases with three tabs. Removing the current last tab (pos 2, mode 2) first
        	// switches to tab 1 and sets mode to 1. Removing the current middle tab (pos 1, mode
        	// 1) switches to tab 2, which moves down to index 1 after the removal, so mode stays
        	// 1. Removing tab 0 while mode is 2 lowers mode to 1, which is the same tab's new
        	// index.
        	if(pos == tabs.size()-1){
        		// Removing a last tab that is not current needs no change to mode.
        		if(pos == AppConfig.getInstance().mode){
        			browser.changeView = tabs.get(pos-1);
        			switchToTab(pos-1);
        			AppConfig.getInstance().mode = pos-1;
        		}
        	}else{
        		if(pos == AppConfig.getInstance().mode){
        			browser.changeView = tabs.get(AppConfig.getInstance().mode+1);
        			switchToTab(AppConfig.getInstance().mode+1);
        		}else if(pos < AppConfig.getInstance().mode){
        			AppConfig.getInstance().mode--;
        		}
        	}
        	// The activity is moved to another tab before the removed tab's view is deleted and
        	// the count refreshed.
        	browser.deleteView(tabs.get(pos));
			tabs.remove(pos);
			browser.updateViewCount();
        }  
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.multiwindowlist_newWindowButton:
        	// newTab returns the new tab's index, and that tab is marked as a home page whether or
        	// not the branch below runs.
        	browser.isHomePage[browser.newTab(null, true)] = true;
        	// With fewer than 15 listed tabs, mode becomes tabs.size(), one past the listed tabs,
        	// and the list is refreshed; tabs itself is not extended here.
        	if(tabs.size() < 15) {
        		AppConfig.getInstance().mode = tabs.size();
                browser.updateViewCount();
                browser.refresh.setVisibility(View.GONE);
                browser.bookmark_layout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                showHomeViews();

        	}
            break;
        case R.id.multiwindow_layout_close_all_btn:
            // Returns without dismissing the popup when there is nothing to close.
            if(browser == null || tabs.size() ==0){
                return;
            }
            int length = tabs.size();
        	// Every listed tab's view is deleted before the list is cleared, mode is reset and a
        	// fresh home-page tab is opened.
        	for(int i = 0 ; i< length ;i++){
        		browser.deleteView(tabs.get(i));
        	}
        	tabs.clear();
        	AppConfig.getInstance().mode = 0;
            // The pager is made visible again if a browsing tab had hidden it, to match the home
            // state that follows.
            if( browser.mViewPager.getVisibility() ==View.GONE) {
                browser.mViewPager.setVisibility(View.VISIBLE);
                browser.background.setVisibility(View.GONE);
            }
        	browser.isHomePage[browser.newTab(null, true)] = true;
        	browser.updateViewCount();
            browser.backHomeSetting();
            break;
        }
        // Reached after either button; the close-all early return skips it.
        dismiss();
    }
    /**
     * Visibility for a web page: the search icon, pager and erweima are hidden, and the refresh
     * control and background are shown.
     */
    private void showBrowserViews(){
        browser.ivSearch.setVisibility(View.GONE);
        browser.refresh.setVisibility(View.VISIBLE);
        browser.mViewPager.setVisibility(View.GONE);
        browser.erweima.setVisibility(View.GONE);
        browser.background.setVisibility(View.VISIBLE);
    }
    /**
     * The inverse for the home page, which also resets the address text and hides the progress
     * bar.
     */
    private void showHomeViews(){
        browser.ivSearch.setVisibility(View.VISIBLE);
        browser.refresh.setVisibility(View.GONE);
        browser.mViewPager.setVisibility(View.VISIBLE);
        browser.erweima.setVisibility(View.VISIBLE);
        browser.background.setVisibility(View.GONE);
        browser.getUrl.setText("输入网址");
        browser.browserProgress.setVisibility(View.GONE);
    }
    class WindowAdapter extends BaseAdapter{

        /**
         * Lets the row listeners reach the popup's tabs, browser, switchToTab and removeTab.
         */
        final MultiWindowPopup popup = MultiWindowPopup.this;

        @Override  
        public int getCount() {  
            return tabs.size();  
        }  
  
        @Override  
        public Object getItem(int position) {  
            return null;  
        }  
  
        @Override  
        public long getItemId(int position) {  
            return 0;  
        }  
  
        @Override  
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so its click listeners always carry the
            // position from this call.
            View view = inflater.inflate(R.layout.multiwindow_layout_item, null);
            TextView titleView = (TextView) view.findViewById(R.id.multiwindowlist_item_titleView);
            view.findViewById(R.id.multiwindowlist_item_closeButtonView).setOnClickListener(new DeleteClickListener(this, position));

            // Numbering is 1-based. Row 0 of a home-page or untitled tab reads "1." followed by
            // the browser name, and other rows use their page title with the same number.
            if(tabs.get(position).getTitle() == null || browser.isHomePage[position]){
            	titleView.setText((position+1) +".天狗浏览器");
            }else{
            	titleView.setText((position+1) +"." + tabs.get(position).getTitle());
            }  


            view.findViewById(R.id.ll_item).setOnClickListener(new SelectClickListener(this, position));

            // 高亮当前窗口
            if(position == AppConfig.getInstance().mode){
            	// Only the current tab's row gets the highlighted background; the other rows keep
            	// the layout's default.
            	view.setBackgroundResource(R.drawable.dck_liebiao_bg_touch);
            }
            return view;  
        }  
    }

	@Override
	public void dismiss() {
		((BrowserActivity)context).hideCanvas();
		// The cast holds because the constructor only accepts a BrowserActivity as its context.
		super.dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		((BrowserActivity)context).showCanvas();
		super.showAtLocation(parent, gravity, x, y);
	}

	

}
