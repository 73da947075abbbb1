/*
 * ViewPager that can freeze its scrolling and takes touch gestures from its children only after a
 * long horizontal drag. setCanScroll(false) makes scrollTo ignore every call, so the pages stop
 * moving. On a move event, the interception test compares the finger's raw horizontal travel since
 * ACTION_DOWN with 30% of the screen width. The context must be an Activity, because it is cast to
 * one for the screen-width lookup.
 */
package acr.browser.barebones.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.jcweb.Utils.BrowserUtils;

public class CustomViewPager extends ViewPager {

	private boolean canScroll = true;
	private int downX;
	private int upX;
	private int moveX;
	private Context context;

	public CustomViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		if (canScroll) {
			super.scrollTo(x, y);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			upX = (int) ev.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Move events skip the superclass check entirely. Example: on a 1080-px screen, the
			// pager takes over only once the finger is more than 324 px from where it went down,
			// in either direction.
			moveX = (int) ev.getRawX();

			// Intercept only drags wider than 30% of the screen
			return (Math.abs(moveX - downX)) > BrowserUtils.getScreenWidth((Activity) context) * 0.3;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
