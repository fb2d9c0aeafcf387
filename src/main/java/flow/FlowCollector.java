package flow;

import core.Unit;

import app.coroutine.state.Intrinsics;

import coroutines.Continuation;

import java.util.Iterator;

/** Receives the values of an {@link Iterables}, one by one or through an iterator. */
public abstract class FlowCollector {
  /**
   * Hands the iterator of the given {@link Iterables} to {@link #collectIterator}.
   *
   * @return the suspension marker if that call suspended, otherwise {@link Unit#INSTANCE}
   */
  public final Object collect(Iterables iterables, Continuation completion) {
    Object collectResult = collectIterator(iterables.iterator(), completion);
    if (collectResult == Intrinsics.suspendedMarker()) return collectResult;
    return Unit.INSTANCE;
  }

  /**
   * Handles a single value.
   */
  public abstract Object emit(Object value, Continuation completion);

  /**
   * Handles every value delivered by the given iterator.
   */
  public abstract Object collectIterator(Iterator iterator, Continuation completion);
}
