/*
 * Abstract subtype of BaseTask that adds no members of its own.
 */
package app.core;

public abstract class AbstractTask extends BaseTask {
}
