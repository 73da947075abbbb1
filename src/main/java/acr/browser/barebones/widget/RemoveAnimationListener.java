/*
 * Starts a row's height collapse once its slide-out animation ends. The view and position are
 * captured at creation because SwipeTouchListener clears its own down view and position as soon as
 * the finger lifts, before this animation finishes.
 */
package acr.browser.barebones.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RemoveAnimationListener extends AnimatorListenerAdapter {
    final SwipeTouchListener touchListener;
    private final int position;
    private final View view;

    RemoveAnimationListener(SwipeTouchListener swipeTouchListener, View downView, int downPosition) {
        touchListener = swipeTouchListener;
        view = downView;
        position = downPosition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        touchListener.collapseAndRemove(view, position);
    }
}
