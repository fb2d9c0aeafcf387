/*
 * Interface for inspecting a callable and invoking it either with positional arguments or with a
 * map of named arguments, plus its modifier flags.
 */
package n7;

import java.util.List;
import java.util.Map;

public interface b_2 extends a_2 {
  List getParameters();

  Object call(Object... args);

  Object callBy(Map args);

  i_2 getReturnType();

  List getTypeParameters();

  j_2 getVisibility();

  boolean isAbstract();

  boolean isFinal();

  boolean isOpen();
}
