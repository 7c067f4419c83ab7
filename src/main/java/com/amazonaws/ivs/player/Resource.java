package com.amazonaws.ivs.player;

/**
 * A resource that can be used in a try-with resources block. Provides a handle to the
 * underlying resource, which may be null if {@link #close()} has already been called.
 *
 * @param <T> resource type
 */
class Resource<T> implements AutoCloseable {
  private T resource;
  private final Consumer<T> closer;

  static <T> Resource<T> from(T resource, Consumer<T> closer) {
    return new Resource<>(resource, closer);
  }

  void let(Consumer<T> action) {
    if (resource != null) {
      action.accept(resource);
    }
  }

  /**
   * Closing twice runs the closer only once, and after close() let() skips its action because the
   * handle is null.
   */
  @Override
  public void close() {
    if (resource != null) {
      closer.accept(resource);
      resource = null;
    }
  }

  private Resource(T resource, Consumer<T> closer) {
    this.resource = resource;
    this.closer = closer;
  }
}
