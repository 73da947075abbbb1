/*
 * Closes the menu popup when a finger lifts above the menu bar inside the popup's content, and
 * consumes every touch given to the content view.
 */
package acr.browser.barebones.widget;

import android.view.MotionEvent;
import android.view.View;

import haomiao.browser.skydog.R;

class MenuOutsideTouchListener implements View.OnTouchListener {
    final MenuPopup menu;

    MenuOutsideTouchListener(MenuPopup menu) {
        this.menu = menu;
    }

    public boolean onTouch(View v, MotionEvent event) {
        View menuBar = menu.contentView.findViewById(R.id.menu_bar);
        int top = menuBar.getTop();
        int y = (int)event.getY();
        // Only the lift position counts: a drag that ends above the bar closes the menu, and one
        // that ends on the bar does not.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y < top)
                menu.dismiss();
        }
        return true;
    }
}
