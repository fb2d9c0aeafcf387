package inject;

/**
 * A provider implementation that scopes the instance provided by a delegate provider.
 */
public final class ScopedProvider implements javax.inject.Provider {
  /**
   * Sentinel distinct from every provided value, so a provider that returns null is cached too and
   * is never called a second time.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile javax.inject.Provider provider;
  private volatile Object instance = UNINITIALIZED;

  private ScopedProvider(javax.inject.Provider provider) {
    this.provider = provider;
  }

  /**
   * Wraps the given provider so that any call to this provider's {@code get} method will always
   * return the same instance. The instance will be *lazily* resolved on first call.
   *
   * <p>If a null value is provided as the {@code delegate} provider, a null pointer exception will
   * be thrown immediately.
   *
   * <p>This implementation is thread-safe.
   */
  public static javax.inject.Provider of(javax.inject.Provider delegate) {
    Preconditions.requireNonNull(delegate);
    // If a scoped instance is reused, just return the original instance.
    if (delegate instanceof ScopedProvider) {
      return ((ScopedProvider) delegate);
    }

    return new ScopedProvider(delegate);
  }

  /**
   * Compares {@code currentInstance} and {@code newInstance}. If they are the same returns the
   * instance. Otherwise checks if {@code currentInstance} is equal to {@link #UNINITIALIZED}. If
   * {@code currentInstance} is not equal to {@link #UNINITIALIZED} then {@code
   * currentInstance} and {@code newInstance} are not the same value so an {@link
   * IllegalStateException} is thrown. Otherwise this method returns the instance.
   */
  public static Object resolve(Object currentInstance, Object newInstance) {
    // A recursive provider can call .get() from within itself. If this doesn't blow up the stack,
    // check that the reentrant returned instance is the same instance.
    if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning different results: "
              + currentInstance
              + " & "
              + newInstance
              + ". This is likely due to a circular dependency.");
    }

    return newInstance;
  }

  @Override
  public Object get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock: another thread may have stored the instance between the
        // unsynchronized check and entering the monitor.
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // resolve throws if a recursive get() made from inside provider.get() has already stored
          // a different instance.
          instance = resolve(instance, result);
          /* drop reference to provider */
          provider = null;
        }
      }
    }
    return result;
  }
}
