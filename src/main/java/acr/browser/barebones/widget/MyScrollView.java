/*
 * ScrollView that reports its vertical scroll position to an optional listener on every touch
 * event it receives. On finger lift it also queues an empty message, delivered 5 ms later, for a
 * ScrollHandler built around this view. The reported value is getScrollY() read before the
 * superclass handles the event, so it does not yet include that event's movement.
 */
package acr.browser.barebones.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    OnScrollListener scrollListener;

    Handler handler = new ScrollHandler(MyScrollView.this);
    int scrollY;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            scrollY = this.getScrollY();
            scrollListener.onScroll(scrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.sendMessageDelayed(handler.obtainMessage(),
                        5);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Receives the content's scroll offset in pixels from the top.
     */
    public static interface OnScrollListener {
        public void onScroll(int scrollY);
    }

}
