/*
 * Plain name and url pair with no table or field annotations.
 */
package acr.browser.barebones.databases;

public class VideoList {
    public String name;
    public String url;
}
