/*
 * Reacts to the yes button of the clear-cookies dialog by starting a new thread for the clearing
 * work, so the click returns without waiting for it.
 */
package app.browser.barebones.activities;

import android.content.DialogInterface;

class ClearCookiesConfirmListener implements DialogInterface.OnClickListener
{
    final ClearCookiesClickListener parent;

    ClearCookiesConfirmListener(ClearCookiesClickListener parent)
    {
        this.parent=parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        new Thread(new ClearCookiesTask(this)).start();
    }
}
