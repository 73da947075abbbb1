/*
 * Click handler that dismisses the CustomDownloadDialog given at construction; that dialog
 * attaches it to its cancel button.
 */
package acr.browser.barebones.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CustomDownloadDialog dialog;

    CancelClickListener(CustomDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
