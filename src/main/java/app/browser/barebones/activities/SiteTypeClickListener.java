/*
 * Handles a tap on a site category: it records the selected position, loads that category's sites
 * from the database and refreshes both lists.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.SiteTypeList;

import android.view.View;
import android.widget.AdapterView;

import java.sql.SQLException;

class SiteTypeClickListener implements AdapterView.OnItemClickListener
{
    final SiteListActivity activity;

    SiteTypeClickListener(SiteListActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Set before the query, so the selection moves even if the query fails.
        activity.selectedType = position;
        String type=((SiteTypeList) activity.typeItems.get(position)).type;
        try
        {
            // queryForEq returns the rows whose type column equals the chosen type; the type
            // adapter is refreshed too, after selectedType has changed.
            activity.siteItems=activity.siteDao.queryForEq("type", type);
            activity.siteAdapter.notifyDataSetChanged();
            activity.typeAdapter.notifyDataSetChanged();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
}
