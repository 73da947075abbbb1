/*
 * Runs cookie clearing off the UI thread, reaching the settings activity through the confirm
 * listener and then its click listener.
 */
package app.browser.barebones.activities;

class ClearCookiesTask implements Runnable
{
    final ClearCookiesConfirmListener parent;

    ClearCookiesTask(ClearCookiesConfirmListener parent)
    {
        this.parent=parent;
    }

    @Override
    public void run()
    {
        parent.parent.activity.clearCookies();
    }
}
