/*
 * Waits 1800 ms and then sets the owner's flag to 0. An interrupt sets it at once instead, so the
 * flag is reset either way.
 */
package app.browser.barebones.activities;

class FlagResetThread extends Thread {
	private final BrowserActivity owner;

	FlagResetThread(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		try {
			sleep(1800L);
			this.owner.flag = 0;
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			this.owner.flag = 0;
		}
	}
}
