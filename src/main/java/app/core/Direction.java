/*
 * Two orderings, top-down and bottom-up, with no behaviour attached to either constant.
 */
package app.core;

public enum Direction {
    TOP_DOWN,
    BOTTOM_UP;
}
