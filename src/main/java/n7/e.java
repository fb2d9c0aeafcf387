/*
 * Extends b_2 with five boolean flags: external, infix, inline, operator and suspend.
 */
package n7;

public interface e extends b_2, W6.c_2 {
  boolean isExternal();

  boolean isInfix();

  boolean isInline();

  boolean isOperator();

  boolean isSuspend();
}
