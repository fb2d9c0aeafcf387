/*
 * Declares an empty abstract type with no members for subclasses to extend.
 */
package pl.milerio.view.language.list;

public abstract class LanguagesListBase {
}
