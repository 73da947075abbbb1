/*
 * Polls a MyScrollView's vertical offset. Each message compares the current offset with the stored
 * one; a changed value is stored and the message reposts itself. In every case the offset is
 * reported to the scroll listener if one is set.
 */
package acr.browser.barebones.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final MyScrollView scrollView;

	ScrollHandler(MyScrollView myScrollView) {
		scrollView = myScrollView;
    	
    }

	@Override
	public void handleMessage(Message msg) {
		int scrollY = scrollView.getScrollY();
		// 位置仍在变化时5毫秒后再检查一次，直到滚动停止
		if (scrollView.scrollY != scrollY) {
			scrollView.scrollY = scrollY;
			scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(), 5);
			
		}
		// The listener is called on every check, including the last one, where the offset has
		// stopped changing.
		if (scrollView.scrollListener != null)
			scrollView.scrollListener.onScroll(scrollY);
	}
}
