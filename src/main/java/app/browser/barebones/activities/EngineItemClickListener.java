/*
 * Handles a tap on one cell of the browser's engine grid. It saves the cell's index under the
 * "search" preference, applies it with SearchChoose, shows that engine's icon and hides the grid.
 */
package app.browser.barebones.activities;

import android.view.View;

class EngineItemClickListener implements View.OnClickListener {
    private final int engineIndex;
    final BrowserActivity.EngineGridAdapter engineHolder;

    EngineItemClickListener(BrowserActivity.EngineGridAdapter engineGridAdapter, int engineIndex) {
        this.engineHolder = engineGridAdapter;
        this.engineIndex = engineIndex;
    }

    @Override
    public void onClick(View view) {
        this.engineHolder.activity.settings.edit().putInt("search", this.engineIndex).commit();
        this.engineHolder.activity.SearchChoose(this.engineIndex);
        // engineIndex must be a valid index into engineDrawable, or this line throws.
        this.engineHolder.activity.searchImage.setImageResource(this.engineHolder.activity.engineDrawable[this.engineIndex]);
        this.engineHolder.activity.searchEngineLayout.setVisibility(View.GONE);
    }
}
