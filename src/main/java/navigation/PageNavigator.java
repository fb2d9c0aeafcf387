/*
 * A single callback keyed by the tab's menu id as an int.
 */
package navigation;

/**
 * The main activity: shows the tab page with this menu id.
 */
public interface PageNavigator {

    void showPage(int menuId);
}
