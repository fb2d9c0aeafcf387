/*
 * Holds app-wide constants; KEY_NAME is a string constant set to null.
 */
package app.ui;

public abstract class Constants {

    public static final String KEY_NAME = null;
}
