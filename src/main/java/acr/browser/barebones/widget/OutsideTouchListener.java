/*
 * Closes the tab popup when a finger lifts above the list container in the popup's content. It
 * returns false, so it never consumes the event.
 */
package acr.browser.barebones.widget;

import android.view.MotionEvent;
import android.view.View;

import haomiao.browser.skydog.R;

class OutsideTouchListener implements View.OnTouchListener {
    final MultiWindowPopup popup;

    OutsideTouchListener(MultiWindowPopup popup) {
        this.popup = popup;
    }

    public boolean onTouch(View v, MotionEvent event) {
        View menu = popup.contentView.findViewById(R.id.multiwindowlist_container);
        int top = menu.getTop();
        int y = (int)event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y < top)
                popup.dismiss();
        }
        return false;
    }
}
