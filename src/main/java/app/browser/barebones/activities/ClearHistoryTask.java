/*
 * Background job that walks back through the confirm listener and its parent click listener to
 * call the activity's clearHistory.
 */
package app.browser.barebones.activities;

class ClearHistoryTask implements Runnable
{
    final ClearHistoryConfirmListener parent;

    ClearHistoryTask(ClearHistoryConfirmListener parent)
    {
        this.parent=parent;
    }

    @Override
    public void run()
    {
        parent.parent.activity.clearHistory();
    }
}
