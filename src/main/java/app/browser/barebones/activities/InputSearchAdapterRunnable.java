/*
 * Builds a fresh InputSearchAdapter on the owner and attaches it to inputSearchLv, replacing any
 * earlier adapter. It touches views, so it must run on the UI thread.
 */
package app.browser.barebones.activities;

class InputSearchAdapterRunnable implements Runnable {
	private final BrowserActivity owner;

	InputSearchAdapterRunnable(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		this.owner.inputSearchAdapter = this.owner.new InputSearchAdapter();
		this.owner.inputSearchLv.setAdapter(this.owner.inputSearchAdapter);
	}
}
