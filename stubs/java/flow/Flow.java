// Stand-in for Flow 0.x: a small working replacement written from this app's callers.
package flow;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Holds the navigation history and hands each change to a {@link Dispatcher} as a
 * {@link Traversal}. Changes are queued: one runs at a time, the next starts when the dispatcher
 * calls back, and none run while no dispatcher is set. The history becomes a traversal's
 * destination when that traversal completes. Use from the main thread.
 */
public final class Flow {
  /** The name under which a context serves its Flow through getSystemService. */
  public static final String SERVICE_NAME = "flow.Flow.SERVICE";

  public enum Direction { FORWARD, BACKWARD, REPLACE }

  public interface Dispatcher {
    /** Shows {@code traversal.destination}; must call {@code callback} once done (may be later). */
    void dispatch(Traversal traversal, TraversalCallback callback);
  }

  public interface TraversalCallback {
    void onTraversalCompleted();
  }

  public static final class Traversal {
    public final History origin;
    public final History destination;
    public final Direction direction;

    Traversal(History origin, History destination, Direction direction) {
      this.origin = origin;
      this.destination = destination;
      this.direction = direction;
    }
  }

  public static Flow get(Context context) {
    return (Flow) context.getSystemService(SERVICE_NAME);
  }

  public static Flow get(View view) {
    return get(view.getContext());
  }

  public static boolean isFlowSystemService(String name) {
    return SERVICE_NAME.equals(name);
  }

  private History history;
  private Dispatcher dispatcher;
  private final Deque<Pending> pending = new ArrayDeque<>();
  private Pending inFlight;
  private boolean draining;

  public Flow(History history) {
    if (history == null || history.size() == 0) {
      throw new IllegalArgumentException("Flow needs a non-empty history");
    }
    this.history = history;
  }

  /** The history as of the last completed traversal. */
  public History getHistory() {
    return history;
  }

  /**
   * Sets the dispatcher and bootstraps it with a REPLACE traversal whose origin and destination
   * are the current history, then runs any waiting traversals. A traversal still in flight with a
   * different (earlier) dispatcher is taken as done, since that dispatcher is gone.
   */
  public void setDispatcher(Dispatcher dispatcher) {
    if (dispatcher == null) throw new NullPointerException("dispatcher");
    if (inFlight != null && inFlight.dispatcher != dispatcher) {
      history = inFlight.traversal.destination;
      inFlight = null;
    }
    this.dispatcher = dispatcher;
    Pending first = pending.peekFirst();
    if (first == null || !first.bootstrap) {
      History current = inFlight != null ? inFlight.traversal.destination : history;
      Pending bootstrap = new Pending(new Traversal(current, current, Direction.REPLACE));
      bootstrap.bootstrap = true;
      pending.addFirst(bootstrap);
    }
    runWaiting();
  }

  /** Removes {@code dispatcher} if it is the one set; traversals then wait for the next one. */
  public void removeDispatcher(Dispatcher dispatcher) {
    if (this.dispatcher == dispatcher) this.dispatcher = null;
  }

  /**
   * Goes to {@code newTop}: REPLACE onto the same history if it equals the top, BACKWARD to the
   * entry below that equals it (keeping the instance already there), or FORWARD, pushing it.
   */
  public void set(Object newTop) {
    History from = projected();
    Object top = from.top();
    if (top.equals(newTop)) {
      enqueue(from, from, Direction.REPLACE);
      return;
    }
    History.Builder builder = from.buildUpon();
    builder.pop();
    while (!builder.isEmpty()) {
      if (builder.peek().equals(newTop)) {
        enqueue(from, builder.build(), Direction.BACKWARD);
        return;
      }
      builder.pop();
    }
    enqueue(from, from.buildUpon().push(newTop).build(), Direction.FORWARD);
  }

  public void setHistory(History newHistory, Direction direction) {
    if (newHistory == null || newHistory.size() == 0) {
      throw new IllegalArgumentException("History may not be empty");
    }
    enqueue(projected(), newHistory, direction);
  }

  /** Pops the top entry (BACKWARD) and returns true, or returns false when only one is left. */
  public boolean goBack() {
    History from = projected();
    if (from.size() <= 1) return false;
    History.Builder builder = from.buildUpon();
    builder.pop();
    enqueue(from, builder.build(), Direction.BACKWARD);
    return true;
  }

  /** The history being shown or about to be shown: in-flight destination, else the history. */
  History current() {
    return inFlight != null ? inFlight.traversal.destination : history;
  }

  /** The history once every queued traversal has run; new traversals start from it. */
  private History projected() {
    Pending last = pending.peekLast();
    return last != null ? last.traversal.destination : current();
  }

  private void enqueue(History origin, History destination, Direction direction) {
    pending.addLast(new Pending(new Traversal(origin, destination, direction)));
    runWaiting();
  }

  private void runWaiting() {
    if (draining) return;
    draining = true;
    try {
      while (inFlight == null && dispatcher != null && !pending.isEmpty()) {
        Pending next = pending.removeFirst();
        next.dispatcher = dispatcher;
        inFlight = next;
        dispatcher.dispatch(next.traversal, next);
      }
    } finally {
      draining = false;
    }
  }

  private final class Pending implements TraversalCallback {
    final Traversal traversal;
    boolean bootstrap;
    Dispatcher dispatcher;

    Pending(Traversal traversal) {
      this.traversal = traversal;
    }

    @Override public void onTraversalCompleted() {
      if (inFlight != this) return; // called twice, or superseded by a new dispatcher
      history = traversal.destination;
      inFlight = null;
      runWaiting();
    }
  }
}
