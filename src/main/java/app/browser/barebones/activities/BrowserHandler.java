/*
 * Runs deferred work on this handler's thread. Message 0 ends startup: it shows a toast when
 * networkAvailable is false, sets up cookie handling from the "cookies" setting (default true) and
 * applies the saved search engine. Message 2 refreshes the back button state.
 */
package app.browser.barebones.activities;

import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

class BrowserHandler extends Handler {
	private final BrowserActivity owner;

	BrowserHandler(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!this.owner.networkAvailable)
				Toast.makeText(this.owner, "", Toast.LENGTH_SHORT).show();
			this.owner.cookieManager = CookieManager.getInstance();
			CookieSyncManager.createInstance(this.owner.mContext);
			this.owner.cookieManager.setAcceptCookie(this.owner.settings.getBoolean("cookies", true));
			// The stored index, default 0, picks both the icon in engineDrawable and the engine
			// passed to SearchChoose, so it must stay within that array.
			int engine = this.owner.settings.getInt("search", 0);
			this.owner.searchImage.setImageResource(this.owner.engineDrawable[engine]);
			this.owner.SearchChoose(engine);
			break;
		case 2:
			this.owner.BackBtnisEnable();
			break;
		case 3:
			if (this.owner.currentTab == null) {}
			break;
		default:
			break;
		}
	}
}
