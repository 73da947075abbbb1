/*
 * Eight callbacks with no arguments, one per menu action, which an implementer fills in to react
 * to each choice.
 */
package app.browser.barebones.activities;

public interface MenuActionListener {
    void clickBook();

    void clickDownload();

    void clickExit();

    void clickHistory();

    void clickMyVideo();

    void clickNoTrace();

    void clickReadType();

    void clickSet();
}
