/*
 * Two calls with no arguments; BrowserTab makes them from onScrollChanged.
 */
package acr.browser.barebones.ui.titlebar;

/**
 * Told by a page when it scrolls: down hides the title bar, up shows it again.
 */
public interface TitleAnimationCallback {
	void hideTitle();

	void showTitle();
}
