/*
 * Each tab is a WebView that configures itself from the "settings" preferences when built and
 * again whenever applySettings is called; when SETTINGS_URI reports a change it re-reads only the
 * text size. Its inner clients forward page start, progress, title and finish to the owning
 * BrowserActivity, which keys its per-tab arrays by getId(), so the id must match the tab's slot.
 * A finished network page is written to history before the activity is told about it. A download
 * goes through a confirm dialog and then to DownloadManager. destroy() must be called to drop the
 * content observer.
 */
package acr.browser.barebones.tab;

import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.databases.HistoryItem;
import acr.browser.barebones.ui.titlebar.TitleAnimationCallback;
import acr.browser.barebones.widget.CustomDownloadDialog;
import app.browser.barebones.activities.BrowserActivity;
import app.browser.barebones.activities.JsCallbackHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lidroid.xutils.sample.download.DownloadManager;

import haomiao.browser.skydog.R;

import java.io.File;

/**
 * One tab: a WebView whose id is its slot in BrowserActivity.main. It applies the stored settings,
 * records the pages it finishes in history (unless no-trace is on), tells the title bar when the
 * page scrolls and offers a page's downloads.
 */
public class BrowserTab extends WebView {
	/**
	 * Used only as the key to observe: a change notified for exactly this URI makes every live tab
	 * re-read its text size.
	 */
	public static final Uri SETTINGS_URI = Uri.parse("content://acr.browser.barebones.customwebview/CustomWebView");
	// text zoom for the stored textsize 1 (largest) .. 5 (smallest)
	private static final int[] TEXT_ZOOM = { 200, 150, 100, 75, 50 };

	final BrowserActivity activity;
	private final TitleAnimationCallback titleCallback;
	/**
	 * Kept in a field so destroy() can unregister the same observer instance.
	 */
	private final ContentObserver textSizeObserver;
	// where the page being loaded is scrolled once it has finished (a novel opened at its place)
	public int scrollYOnFinish;

	/**
	 * The order matters: the id is set before any page can load, because the clients report by
	 * getId(), and settings are applied before the caller can load anything. jsCallbackHandler may
	 * be null, in which case no JavaScript interface is added.
	 */
	public BrowserTab(BrowserActivity browserActivity, int id, TitleAnimationCallback callback, JsCallbackHandler jsCallbackHandler) {
		super(browserActivity);
		this.activity = browserActivity;
		this.titleCallback = callback;
		setId(id);
		applySettings();
		setWebViewClient(new TabViewClient());
		setWebChromeClient(new TabChromeClient());
		setDownloadListener(new TabDownloadListener());
		if (jsCallbackHandler != null) {
			addJavascriptInterface(jsCallbackHandler, JsCallbackHandler.NAME);
		}
		// The Handler is bound to the constructing thread's looper, so onChange runs on that
		// thread; notifyForDescendants is false, so only SETTINGS_URI itself triggers it.
		textSizeObserver = new TextSizeObserver(new Handler());
		getContext().getContentResolver().registerContentObserver(SETTINGS_URI, false, textSizeObserver);
	}

	/**
	 * Applies the "settings" file's switches to this tab, with their defaults.
	 */
	public void applySettings() {
		// Mode 0 is MODE_PRIVATE. AdvancedSettingsActivity writes this same file, and its defaults
		// match the ones used here, so the two must be kept in step.
		SharedPreferences settings = getContext().getSharedPreferences("settings", 0);
		WebSettings webSettings = getSettings();
		// One switch drives both calls: it blocks network images and turns off automatic image
		// loading.
		boolean blockImages = settings.getBoolean("blockimages", false);
		webSettings.setBlockNetworkImage(blockImages);
		webSettings.setLoadsImagesAutomatically(!blockImages);
		webSettings.setCacheMode(settings.getBoolean("cache", true) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
		// CookieManager is process-wide, so this switch applies to every tab at once, not just
		// this one.
		CookieManager.getInstance().setAcceptCookie(settings.getBoolean("cookies", true));
		webSettings.setJavaScriptEnabled(settings.getBoolean("java", true));
		// Multiple windows and script-opened windows are switched together; with both off, WebView
		// does not call onCreateWindow.
		boolean newWindows = settings.getBoolean("newwindows", false);
		webSettings.setSupportMultipleWindows(newWindows);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(newWindows);
		webSettings.setLoadWithOverviewMode(settings.getBoolean("overviewmode", true));
		// The single "passwords" key controls both saved passwords and saved form data.
		webSettings.setSavePassword(settings.getBoolean("passwords", true));
		webSettings.setSaveFormData(settings.getBoolean("passwords", true));
		webSettings.setLayoutAlgorithm(settings.getBoolean("textreflow", false) ? WebSettings.LayoutAlgorithm.NARROW_COLUMNS : WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setUseWideViewPort(settings.getBoolean("wideviewport", true));
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		// Runs last so that a full re-apply also picks up the current text size.
		applyTextSize();
	}

	void applyTextSize() {
		// Stored values run from 1 (largest) to 5 (smallest); the default 3 maps to index 2, a
		// zoom of 100.
		int size = getContext().getSharedPreferences("settings", 0).getInt("textsize", 3);
		// An out-of-range value such as 0 or 6 falls back to 3, so TEXT_ZOOM is never indexed
		// outside 0..4.
		if (size < 1 || size > TEXT_ZOOM.length) {
			size = 3;
		}
		getSettings().setTextZoom(TEXT_ZOOM[size - 1]);
	}

	/**
	 * Down hides the title bar, up (or back at the top) shows it.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// titleCallback may be null; the page then scrolls without touching the title bar.
		if (titleCallback == null) {
			return;
		}
		// A move of more than 10 px is needed in either direction, so small jitter leaves the bar
		// alone. From oldt 100, t 115 hides the bar, 95 does nothing and 80 shows it; reaching t 0
		// always shows it.
		if (t - oldt > 10) {
			titleCallback.hideTitle();
		} else if (oldt - t > 10 || t == 0) {
			titleCallback.showTitle();
		}
	}

	/**
	 * Stops observing the settings and frees the page; the tab is not used afterwards.
	 */
	@Override
	public void destroy() {
		// The observer is unregistered first; otherwise the resolver keeps a reference to it and,
		// through it, to this destroyed tab.
		getContext().getContentResolver().unregisterContentObserver(textSizeObserver);
		super.destroy();
	}

	final void recordHistory(String url) {
		// Skipped for a null url, in no-trace mode (activity.isWuhen), and for any address that is
		// not http or https, such as about:blank or a file page.
		if (url == null || this.activity.isWuhen || !URLUtil.isNetworkUrl(url)) {
			return;
		}
		String title = getTitle();
		DatabaseHandler databaseHandler = new DatabaseHandler(getContext());
		// a page already in history moves to the front
		databaseHandler.deleteHistory(url);
		HistoryItem item = new HistoryItem();
		item.setUrl(url);
		// A missing or empty title falls back to the url, so every history row has a label.
		item.setTitle(title == null || title.length() == 0 ? url : title);
		databaseHandler.addHistoryItem(item);
	}

	class TextSizeObserver extends ContentObserver {
		TextSizeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			applyTextSize();
		}
	}

	class TabViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false makes this same WebView load every link itself.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The activity records the url in urlToLoad under this tab's id.
			activity.tabPageStarted(BrowserTab.this, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Applied once and then reset to 0, so later loads in this tab start at the top; a
			// value of 0 or less means no jump.
			if (scrollYOnFinish > 0) {
				setScrollY(scrollYOnFinish);
				scrollYOnFinish = 0;
			}
			// History is written first, then the activity updates the address bar and the bookmark
			// state.
			recordHistory(url);
			activity.tabPageFinished(BrowserTab.this, url);
		}
	}

	class TabChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Forwarded for every tab; the activity shows progress only for the current tab while
			// its page is visible.
			activity.tabProgressChanged(BrowserTab.this, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			activity.tabTitleReceived(BrowserTab.this, title);
		}

		/**
		 * With "newwindows" on, a page's new window opens in a new tab.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// newWindowTab returns null when all MAX_TABS slots are in use; returning false then
			// tells WebView that no window was created.
			BrowserTab tab = activity.newWindowTab();
			if (tab == null) {
				return false;
			}
			// The new WebView must be handed over through the message's transport and the message
			// sent, or the new window never loads.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(tab);
			resultMsg.sendToTarget();
			return true;
		}
	}

	class TabDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// The name is taken from Content-Disposition, then from the url, then from the MIME
			// type.
			String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
			CustomDownloadDialog dialog = new CustomDownloadDialog(getContext(), R.style.mydialogstyle, R.layout.browser_download_dialog);
			dialog.show();
			dialog.getNameView().setText(name);
			// shown in KB
			dialog.setSize((int) (contentLength / 1024));
			// Set after show(); nothing starts until the user confirms.
			dialog.setConfirmListener(new DownloadConfirmListener(dialog, url, name));
		}
	}

	class DownloadConfirmListener implements View.OnClickListener {
		private final CustomDownloadDialog dialog;
		private final String url;
		private final String name;

		DownloadConfirmListener(CustomDownloadDialog dialog, String url, String name) {
			this.dialog = dialog;
			this.url = url;
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			Context context = getContext();
			// This is the app's external downloads directory. It is null when shared storage is
			// unavailable, so the internal files directory is used instead.
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (dir == null) {
				dir = context.getFilesDir();
			}
			// Creates the directory if needed and leaves an existing one as it is.
			dir.mkdirs();
			try {
				// The file keeps the guessed name, so two downloads with the same name get the
				// same path.
				DownloadManager.getInstance(context).addNewDownload(url, name, new File(dir, name).getAbsolutePath());
				Toast.makeText(context, R.string.browser_download_started, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// A failure is only logged and no toast appears; the dialog is still dismissed
				// below.
				e.printStackTrace();
			}
			dialog.dismiss();
		}
	}
}
