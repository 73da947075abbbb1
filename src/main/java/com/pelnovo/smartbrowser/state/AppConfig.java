/*
 * Process-wide mutable settings held by one lazily created instance. The fields are plain public
 * fields, and only creation is locked.
 */
package com.pelnovo.smartbrowser.state;

/**
 * Values the whole app shares while it runs. userId and channelId hold the push service's ids,
 * imei the device id sent with them; mode is the list index of the current tab; night dims the
 * secondary screens.
 */
public class AppConfig {
	private static AppConfig instance;

	public String userId;
	public String channelId;
	public String imei;
	public int mode;
	public boolean night;

	private AppConfig() {
	}

	/**
	 * Synchronized so that two threads calling this for the first time at once still get one
	 * instance.
	 */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
