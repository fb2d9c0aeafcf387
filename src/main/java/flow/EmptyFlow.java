package flow;

import collections.EmptyIterators;

import java.util.Iterator;

/** Shared empty instance: it iterates over nothing and {@link #indexed} returns itself. */
final class EmptyFlow implements Iterables, IndexedIterable {

  /**
   * The single instance; the private constructor below stops others being made, so callers may
   * compare against this one by identity.
   */
  public final static EmptyFlow instance = new EmptyFlow();

  private EmptyFlow() {
  }

  @Override
  public Iterator iterator() {
    return EmptyIterators.EMPTY;
  }

  @Override
  public EmptyFlow indexed(int index) {
    return instance;
  }
}
