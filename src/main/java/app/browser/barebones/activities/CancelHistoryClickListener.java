/*
 * Serves as the negative button of a clear-history confirmation dialog: the click body is empty,
 * so no history is touched and the stored parent goes unused.
 */
package app.browser.barebones.activities;

import android.content.DialogInterface;

class CancelHistoryClickListener implements DialogInterface.OnClickListener
{
    @SuppressWarnings("unused")
	private final ClearBrowsingHistoryClickListener parent;

    CancelHistoryClickListener(ClearBrowsingHistoryClickListener parent)
    {
        this.parent=parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {

    }
}
