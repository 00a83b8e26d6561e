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
public final class History implements Iterable<Object> {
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

  /** Top to bottom. */
  @Override public Iterator<Object> iterator() {
    return new KeyIterator<>(entries, true);
  }

  /** Bottom to top. */
  public <T> Iterator<T> reverseIterator() {
    return new KeyIterator<>(entries, false);
  }

  List<Entry> entries() {
    return entries;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder("History[");
    for (int i = 0; i < entries.size(); i++) {
      if (i > 0) sb.append(", ");
      sb.append(entries.get(i).key);
    }
    return sb.append(']').toString();
  }

  private static final class KeyIterator<T> implements Iterator<T> {
    private final List<Entry> entries;
    private final boolean topFirst;
    private int next;

    KeyIterator(List<Entry> entries, boolean topFirst) {
      this.entries = entries;
      this.topFirst = topFirst;
      this.next = topFirst ? entries.size() - 1 : 0;
    }

    @Override public boolean hasNext() {
      return topFirst ? next >= 0 : next < entries.size();
    }

    @SuppressWarnings("unchecked")
    @Override public T next() {
      if (!hasNext()) throw new java.util.NoSuchElementException();
      Object key = entries.get(next).key;
      next += topFirst ? -1 : 1;
      return (T) key;
    }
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
