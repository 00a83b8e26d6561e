// Stand-in for Flow 0.x: a small working replacement written from this app's callers.
package flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An immutable stack of screens (any objects). Each entry carries its own {@link ViewState}, which
 * stays with the entry when histories are built from one another.
 */
public final class History {
  static final class Entry {
    final Object key;
    final ViewState viewState;

    Entry(Object key, ViewState viewState) {
      this.key = key;
      this.viewState = viewState;
    }
  }

  /** Bottom first, top last. */
  private final List<Entry> entries;

  private History(List<Entry> entries) {
    this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
  }

  public static History single(Object key) {
    return emptyBuilder().push(key).build();
  }

  public static Builder emptyBuilder() {
    return new Builder(new ArrayList<>());
  }

  public Builder buildUpon() {
    return new Builder(new ArrayList<>(entries));
  }

  public int size() {
    return entries.size();
  }

  @SuppressWarnings("unchecked")
  public <T> T top() {
    if (entries.isEmpty()) throw new IllegalStateException("Empty history");
    return (T) entries.get(entries.size() - 1).key;
  }

  /** The view state of the top entry. */
  public ViewState currentViewState() {
    if (entries.isEmpty()) throw new IllegalStateException("Empty history");
    return entries.get(entries.size() - 1).viewState;
  }

  /** Bottom to top. */
  @SuppressWarnings("unchecked")
  public <T> Iterator<T> reverseIterator() {
    List<T> keys = new ArrayList<>();
    for (Entry entry : entries) keys.add((T) entry.key);
    return keys.iterator();
  }

  List<Entry> entries() {
    return entries;
  }

  public static final class Builder {
    private final List<Entry> entries;

    private Builder(List<Entry> entries) {
      this.entries = entries;
    }

    /** Pushes a new entry with an empty view state. */
    public Builder push(Object key) {
      if (key == null) throw new NullPointerException("History key may not be null");
      entries.add(new Entry(key, new ViewState(null)));
      return this;
    }

    Builder pushEntry(Entry entry) {
      entries.add(entry);
      return this;
    }

    /** Removes and returns the top object. */
    public Object pop() {
      if (entries.isEmpty()) throw new IllegalStateException("Cannot pop an empty history");
      return entries.remove(entries.size() - 1).key;
    }

    Object peek() {
      return entries.isEmpty() ? null : entries.get(entries.size() - 1).key;
    }

    public boolean isEmpty() {
      return entries.isEmpty();
    }

    public History build() {
      return new History(entries);
    }
  }
}
