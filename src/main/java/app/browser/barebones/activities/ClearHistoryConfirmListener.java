/*
 * Handles the yes button of the clear-history dialog: each press starts a separate thread running
 * ClearHistoryTask, keeping the deletion off the UI thread.
 */
package app.browser.barebones.activities;

import android.content.DialogInterface;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener
{
    final ClearBrowsingHistoryClickListener parent;

    ClearHistoryConfirmListener(ClearBrowsingHistoryClickListener parent)
    {
        this.parent=parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        new Thread(new ClearHistoryTask(this)).start();
    }
}
