/*
 * Interface adding a single no-argument get that returns Object.
 */
package n7;

import h7.a_2;

public interface f_2 extends h_2, a_2 {
  Object get();
}
