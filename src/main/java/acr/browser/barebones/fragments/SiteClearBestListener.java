/*
 * Removes a site from the best-sites group when tapped. It sets isbest to "0", saves the site
 * through the fragment's DAO, then redraws the best sites.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.SiteList;

import android.view.View;

import java.sql.SQLException;

class SiteClearBestListener implements View.OnClickListener {

    final SiteFragment.SiteAdapter owner;

    private final SiteList site;

    SiteClearBestListener(SiteFragment.SiteAdapter a, SiteList s) {
        owner = a;
        site = s;
    }

    public void onClick(View v) {
        site.isbest = "0";
        try {
            owner.siteFragment.siteDao.update(site);

        } catch (SQLException e) {
            // A failed update is only printed, and refreshBestSites still runs afterwards.
            e.printStackTrace();
        }
        owner.siteFragment.refreshBestSites();
    }
}
