/*
 * Opens a custom confirm dialog on a long press in the novel list, showing the pressed novel's
 * name and binding a delete handler and a cancel handler to that dialog.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.Novels;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;
import android.widget.AdapterView;

import haomiao.browser.skydog.R;

class NovelLongClickListener implements AdapterView.OnItemLongClickListener
{
    final NovelCollectionActivity activity;

    NovelLongClickListener(NovelCollectionActivity activity)
    {
        this.activity=activity;
    }

    @Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
	{
        // pos indexes activity.novels directly, so that list must match the rows shown when the
        // press happens.
        final Novels novels=activity.novels.get(pos);
        CustomDialog dialog=new CustomDialog(activity, R.style.mydialogstyle,R.layout.customdialog);
        dialog.show();
        // The message is a fixed prefix followed by the novel's name.
        String msg="删除"+novels.novel_name;
        dialog.setMessage(msg);
        dialog.setConfirmListener(new NovelDeleteListener(this,novels,dialog));
        dialog.setCancelListener(new DismissListener(this,dialog));
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
}
