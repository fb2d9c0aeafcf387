/*
 * Contract for a single callback with no arguments and no result.
 */
package pl.milerio.utils;

public interface ActionCallback {
    void onAction();
}
