/*
 * Click listener whose only action is to finish GuideActivity, closing the guide screen.
 */
package app.browser.barebones.activities;

import android.view.View;

class GuideFinishListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideFinishListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
