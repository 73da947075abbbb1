/*
 * Finishes a batch of swipe removals after the last row collapse animation ends. Each collapsing
 * row gets its own instance. All instances share the touch listener's pendingAnimations counter
 * and pendingRemovals list. Only the instance that brings the counter to zero reports the sorted
 * positions to the dismiss callback, restores the collapsed row views and clears the list.
 */
package acr.browser.barebones.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Collections;

class CollapseEndListener extends AnimatorListenerAdapter {
    final SwipeTouchListener touchListener;
    private final int originalHeight;

    CollapseEndListener(SwipeTouchListener swipeTouchListener, int originalHeight) {
        touchListener = swipeTouchListener;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        --touchListener.pendingAnimations;
        // Earlier endings only decrement and return. For example, two rows dismissed in quick
        // succession give a count of 2, so the first ending returns here and the second does the
        // work.
        if (touchListener.pendingAnimations != 0) {
            return;
        }
        
        // PendingRemoval sorts by descending position, so positions come out highest first (for
        // example 4, 1), and the callback can remove by index without shifting the remaining ones.
        Collections.sort(touchListener.pendingRemovals);

        int[] dismissPositions = new int[touchListener.pendingRemovals.size()];
        for (int i = touchListener.pendingRemovals.size() - 1; i >= 0; i--) {
            dismissPositions[i] = touchListener.pendingRemovals.get(i).position;
        }
        touchListener.callback.onDismiss(touchListener.listView, dismissPositions);
        touchListener.downPosition = ListView.INVALID_POSITION;

        // The collapse left each row at height 1 and faded out, so every recorded view is set back
        // to full opacity, no offset and the height recorded by this instance.
        for (SwipeTouchListener.PendingRemoval pendingRemoval : touchListener.pendingRemovals) {
            pendingRemoval.view.setAlpha(1);
            pendingRemoval.view.setTranslationX(0);
            ViewGroup.LayoutParams lp = pendingRemoval.view.getLayoutParams();
            lp.height = originalHeight;
            pendingRemoval.view.setLayoutParams(lp);
          
        }
        long uptime = SystemClock.uptimeMillis();
        // A synthetic cancel sent to the list ends any touch sequence still in progress after the
        // rows changed.
        MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        touchListener.listView.dispatchTouchEvent(cancelEvent);
        // Cleared last so the callback and the reset loop above still see every entry.
        touchListener.pendingRemovals.clear();
    }
}
