package app.codec;

/**
 * Callback interface receiving an event together with its source object.
 */
public interface EventSink {

  /** Receives an event together with its source object. */
  void onChange(Object source, Object event);

  default void deliver(Object source, Object event) { onChange(source, event); }

  default void fireEvent(Object source, Object event) { onChange(source, event); }
}
