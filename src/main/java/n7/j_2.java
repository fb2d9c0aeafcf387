/*
 * Four visibility constants, with u computed once from values() when the class loads.
 */
package n7;

public enum j_2 {
  PUBLIC,
  PROTECTED,
  INTERNAL,
  PRIVATE;

  private static final b7.a_2 u = b7.b_2.a(values());
}
