// Stand-in for RxStore 4: a small working replacement written from this app's callers.
package au.com.gridstone.rxstore;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * Stores lists as one file per key in a private directory, through a {@link Converter}. Work is
 * done on subscription; operations on one instance are serialized.
 */
public final class RxStore {
  private final File directory;
  private final Converter converter;

  private RxStore(File directory, Converter converter) {
    this.directory = directory;
    this.converter = converter;
  }

  public static Builder withContext(Context context) {
    return new Builder(context);
  }

  public static final class Builder {
    private final Context context;
    private String dirName;

    private Builder(Context context) {
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Files go in the private directory {@code context.getDir(dirName)}. */
    public Builder in(String dirName) {
      this.dirName = dirName;
      return this;
    }

    public RxStore using(Converter converter) {
      if (dirName == null) throw new IllegalStateException("Call in(dirName) first");
      return new RxStore(context.getDir(dirName, Context.MODE_PRIVATE), converter);
    }
  }

  /** Emits the list stored under {@code key} and completes; just completes if there is none. */
  public <T> Observable<List<T>> getList(String key, Class<T> type) {
    return Observable.defer(() -> {
      try {
        List<T> list = read(key, type);
        return list == null ? Observable.<List<T>>empty() : Observable.just(list);
      } catch (IOException | RuntimeException e) {
        return Observable.<List<T>>error(e);
      }
    });
  }

  /** Appends {@code item} to the stored list (empty if none), writes it, emits the new list. */
  public <T> Observable<List<T>> addToList(String key, T item, Class<T> type) {
    return Observable.defer(() -> {
      try {
        synchronized (this) {
          List<T> list = read(key, type);
          if (list == null) list = new ArrayList<>();
          list.add(item);
          write(key, list, type);
          return Observable.just(list);
        }
      } catch (IOException | RuntimeException e) {
        return Observable.<List<T>>error(e);
      }
    });
  }

  /**
   * Removes every element equal to {@code item}, writes the list and emits it; just completes when
   * nothing is stored under {@code key}.
   */
  public <T> Observable<List<T>> removeFromList(String key, T item, Class<T> type) {
    return Observable.defer(() -> {
      try {
        synchronized (this) {
          List<T> list = read(key, type);
          if (list == null) return Observable.<List<T>>empty();
          for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            T element = it.next();
            if (element == null ? item == null : element.equals(item)) it.remove();
          }
          write(key, list, type);
          return Observable.just(list);
        }
      } catch (IOException | RuntimeException e) {
        return Observable.<List<T>>error(e);
      }
    });
  }

  /** A mutable copy of the stored list, or null when none is stored. */
  private synchronized <T> List<T> read(String key, Class<T> type) throws IOException {
    File file = new File(directory, key);
    if (!file.exists()) return null;
    List<T> stored = converter.read(file, new ListOf(type));
    return stored == null ? null : new ArrayList<>(stored);
  }

  /** Writes to a temporary file, then renames it over the old one. */
  private synchronized <T> void write(String key, List<T> list, Class<T> type) throws IOException {
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new IOException("Cannot create " + directory);
    }
    File file = new File(directory, key);
    File temp = new File(directory, key + ".tmp");
    converter.write(list, new ListOf(type), temp);
    if (!temp.renameTo(file)) {
      file.delete();
      if (!temp.renameTo(file)) throw new IOException("Cannot replace " + file);
    }
  }

  /** The type {@code List<element>}. */
  private static final class ListOf implements ParameterizedType {
    private final Type element;

    ListOf(Type element) {
      this.element = element;
    }

    @Override public Type[] getActualTypeArguments() {
      return new Type[] {element};
    }

    @Override public Type getRawType() {
      return List.class;
    }

    @Override public Type getOwnerType() {
      return null;
    }
  }
}
