/*
 * One callback with no arguments; the page decides which toolbar to show.
 */
package navigation;

/**
 * A page shown as a tab of the main screen. MainFragment calls refreshToolbar when the tab is
 * selected, so the page puts its own toolbar in place.
 */
public interface ItemClickListener {

    void refreshToolbar();
}
