/*
 * Confirm handler of the delete-novel dialog: it removes the given novel record through the
 * activity's DAO, reloads the list, then closes the dialog.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.Novels;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class NovelDeleteListener implements View.OnClickListener
{
    private final Novels novel;
    private final CustomDialog dialog;
    final NovelLongClickListener parent;

    NovelDeleteListener(NovelLongClickListener parent,Novels novel,CustomDialog dialog)
    {
        this.parent=parent;
        this.novel=novel;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Any failure in the delete or the reload is only logged; the dialog is dismissed
        // afterwards either way, so a failed delete leaves the row in place.
        try
        {
            parent.activity.novelDao.delete(novel);
            parent.activity.reloadNovels();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
