/*
 * Gson type token that captures List<SiteInfos>, so a JSON array can be parsed into that list
 * type.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.entities.SiteInfos;

import java.util.List;

class SiteInfosListType extends com.google.gson.reflect.TypeToken<List<SiteInfos>> {

    final SiteFragment siteFragment;

    SiteInfosListType(SiteFragment f) {
        siteFragment = f;
    }
}
