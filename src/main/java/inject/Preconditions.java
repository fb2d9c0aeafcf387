/*
 * Static null checks that throw on a null argument and otherwise return it, so they can wrap an
 * expression inline; the builder check throws IllegalStateException instead.
 */
package inject;

public abstract class Preconditions {
  /**
   * Checks that a value is non-null.
   */
  public static Object requireNonNull(Object reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static Object checkNotNull(Object reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  public static void checkBuilderRequirement(Object reference, Class<?> type) {
    if (reference == null) {
      // For a class a.B the message reads "a.B must be set".
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }
}
