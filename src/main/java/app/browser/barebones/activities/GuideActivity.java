/*
 * Inflates the guide layout and gives its start button a GuideFinishListener that holds this
 * activity.
 */
package app.browser.barebones.activities;

import android.app.Activity;
import android.os.Bundle;

import haomiao.browser.skydog.R;

/**
 * First-run guide, shown once; its button closes it.
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_guide);
		findViewById(R.id.browser_guide_start).setOnClickListener(new GuideFinishListener(this));
	}
}
