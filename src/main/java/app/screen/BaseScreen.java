/*
 * Abstract subclass of Screen that declares no members of its own.
 */
package app.screen;

public abstract class BaseScreen extends Screen {
}
