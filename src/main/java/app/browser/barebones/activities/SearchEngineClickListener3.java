package app.browser.barebones.activities;

import android.view.View;

class SearchEngineClickListener3 implements View.OnClickListener {
    private final int engineIndex;
    final BrowserActivity.EngineGridAdapter engineHolder;

    SearchEngineClickListener3(BrowserActivity.EngineGridAdapter engineGridAdapter, int i) {
        this.engineHolder = engineGridAdapter;
        this.engineIndex = i;
    }

    @Override
    public void onClick(View view) {
        this.engineHolder.activity.settings.edit().putInt("search", this.engineIndex).commit();
        this.engineHolder.activity.SearchChoose(this.engineIndex);
        this.engineHolder.activity.searchImage.setImageResource(this.engineHolder.activity.engineDrawable[this.engineIndex]);
        this.engineHolder.activity.searchEngineLayout.setVisibility(8);
    }
}
