package com.pelnovo.smartbrowser.state;

/**
 * Values the whole app shares while it runs. userAgent and language hold the push service's user
 * and channel ids, lastUrl the device id sent with them; mode is the list index of the current
 * tab; fullscreen dims the secondary screens.
 */
public class AppConfig {
	private static AppConfig instance;

	public String userAgent;
	public String language;
	public String lastUrl;
	public int mode;
	public boolean fullscreen;

	private AppConfig() {
	}

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
