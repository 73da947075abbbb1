/*
 * Gives Gson the generic type List<SiteInfos> so the site list JSON can be parsed into typed
 * objects.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.entities.SiteInfos;

import java.util.List;

class SiteInfosTypeToken extends com.google.gson.reflect.TypeToken<List<SiteInfos>> {
	final SiteFragment fragment;

	SiteInfosTypeToken(SiteFragment fragment) {
		this.fragment = fragment;
	}
}
