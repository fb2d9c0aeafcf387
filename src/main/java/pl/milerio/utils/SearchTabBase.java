/*
 * Declares an empty abstract class with no fields or methods.
 */
package pl.milerio.utils;

public abstract class SearchTabBase {

}
