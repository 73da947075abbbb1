/*
 * Gson type token that captures List<SiteInfos>, letting a JSON array be parsed into that list
 * type.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.entities.SiteInfos;

import java.util.List;

class SiteInfosListTypeAlt extends com.google.gson.reflect.TypeToken<List<SiteInfos>> {

    final SiteFragment siteFragment;

    SiteInfosListTypeAlt(SiteFragment f) {
        siteFragment = f;
    }
}
