/*
 * Receives the loader thread's message 0 and, on the handler's thread, builds a fresh adapter over
 * bestSites and attaches it to the grid; other codes are ignored.
 */
package acr.browser.barebones.fragments;

import android.os.Handler;
import android.os.Message;

class SiteFragmentHandler extends Handler {
	final SiteFragment fragment;

	SiteFragmentHandler(SiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.adapter = fragment.new SiteAdapter();
			fragment.gridView.setAdapter(fragment.adapter);
			break;

			}
	}
}
