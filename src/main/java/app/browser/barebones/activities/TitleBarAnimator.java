/*
 * Animates the activity's title bar, uBar, out and in for the title bar callbacks. Each method
 * loads its animation, attaches the matching BrowserActivity listener built around uBar, and
 * starts it only under one state of the activity's menu_title flag. hideTitle runs while the flag
 * is true, and showTitle while it is false.
 */
package app.browser.barebones.activities;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import acr.browser.barebones.ui.titlebar.TitleAnimationCallback;
import haomiao.browser.skydog.R;

class TitleBarAnimator implements TitleAnimationCallback {
    final BrowserActivity activity;

    TitleBarAnimator(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void hideTitle() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.activity.mContext, R.anim.animation_title_hide);
        loadAnimation.setAnimationListener(this.activity.new TitleHideAnimationListener(this.activity.uBar));
        if (this.activity.menu_title) {
            this.activity.uBar.startAnimation(loadAnimation);
        }
    }

    @Override
    public void showTitle() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.activity.mContext, R.anim.animation_title_show);
        loadAnimation.setAnimationListener(this.activity.new TitleShowAnimationListener(this.activity.uBar));
        if (!this.activity.menu_title) {
            this.activity.uBar.startAnimation(loadAnimation);
        }
    }
}
