/*
 * Drives a row's collapse by copying the animator's current integer value into the row's layout
 * height on each animation frame.
 */
package acr.browser.barebones.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeTouchListener touchListener;
    private final ViewGroup.LayoutParams params;
    private final View view;

    HeightUpdateListener(SwipeTouchListener swipeTouchListener, ViewGroup.LayoutParams lp, View downView) {
        touchListener = swipeTouchListener;
        params = lp;
        view = downView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        params.height = (Integer) valueAnimator.getAnimatedValue();
        // Reassigning the params makes the view lay out again with the new height; changing the
        // field alone does not request a layout.
        view.setLayoutParams(params);
    }
}
