/*
 * Receives the reselected tab's menu id as a plain int.
 */
package main;

/**
 * The main screen's bottom navigation: a tab that is selected again.
 */
public interface NavigationListener {

    void onNavigationItemReselected(int mainTabMenuId);
}
