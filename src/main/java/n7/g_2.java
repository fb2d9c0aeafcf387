/*
 * Adds an accessor b for its nested a_2 type and a two-argument k.
 */
package n7;

import h7.p_2;

public interface g_2 extends h_2, p_2 {

  public interface a_2 extends e, p_2 {
  }

  a_2 b();

  Object k(Object first, Object second);
}
