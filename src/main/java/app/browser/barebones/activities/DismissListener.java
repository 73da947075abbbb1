/*
 * Cancel handler for the delete-novel dialog built in NovelLongClickListener; it only dismisses
 * the dialog it was given, leaving the novel list untouched.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class DismissListener implements View.OnClickListener
{
    private final CustomDialog dialog;
    final NovelLongClickListener parent;

    DismissListener(NovelLongClickListener parent,CustomDialog dialog)
    {
        this.parent=parent;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
