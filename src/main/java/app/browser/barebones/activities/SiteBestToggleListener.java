/*
 * Toggles whether a site is marked best from its row button: it flips the record's isbest flag,
 * saves it through the activity's DAO and swaps the button image to match the new state.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.SiteList;

import android.view.View;

import haomiao.browser.skydog.R;

class SiteBestToggleListener implements View.OnClickListener
{
    final SiteListActivity.SiteAdapter parent;
    private final SiteList site;
    private final SiteListActivity.SiteAdapter.SiteViewHolder holder;

    SiteBestToggleListener(SiteListActivity.SiteAdapter parent,SiteList site, SiteListActivity.SiteAdapter.SiteViewHolder holder)
    {
        this.parent=parent;
        this.site=site;
        this.holder=holder;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Only "0" counts as unmarked; it becomes "2" and the button shows the del image. Any
            // other value, such as "2" or "1", is reset to "0" with the add image.
            if(site.isbest.equals("0"))
            {
                site.isbest="2";
                parent.activity.siteDao.update(site);
                holder.chooseButton.setBackgroundResource(R.drawable.del);
            }
            else
            {
                site.isbest="0";
                parent.activity.siteDao.update(site);
                holder.chooseButton.setBackgroundResource(R.drawable.add);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
