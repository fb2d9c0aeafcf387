/*
 * Interface adding two string accessors and a boolean test on a value.
 */
package n7;

public interface c_2 extends d_2, a_2 {
  String a();

  String c();

  boolean d(Object value);
}
