/*
 * Declares an empty abstract class with no members.
 */
package pl.milerio.utils;

public abstract class EmptyUtils {
}
