/*
 * Click handler that dismisses the CustomDownloadDialog given at construction; that dialog
 * attaches it to its close image.
 */
package acr.browser.barebones.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CustomDownloadDialog dialog;

    CloseClickListener(CustomDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
