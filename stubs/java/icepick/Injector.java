// Stand-in for Icepick 3: a small working replacement written from this app's callers.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

/** Base classes of the {@code $$Icepick} companions, and the Bundle helper they use. */
public final class Injector {
  private Injector() {
  }

  /** Companion for any object whose state goes into a Bundle. */
  public static class Object<T> {
    public void restore(T target, Bundle state) {
    }

    public void save(T target, Bundle state) {
    }
  }

  /** Companion for a View, whose state is a Parcelable wrapping the parent view state. */
  public static class View<T> {
    public Parcelable restore(T target, Parcelable state) {
      return state;
    }

    public Parcelable save(T target, Parcelable state) {
      return state;
    }
  }

  /** Reads and writes Bundle values under {@code prefix + key}. */
  public static final class Helper {
    private static final String PARENT = "$$PARENT";
    private final String prefix;

    public Helper(String prefix) {
      this.prefix = prefix;
    }

    public String getString(Bundle state, String key) {
      return state == null ? null : state.getString(prefix + key);
    }

    public void putString(Bundle state, String key, String value) {
      state.putString(prefix + key, value);
    }

    public boolean getBoolean(Bundle state, String key) {
      return state != null && state.getBoolean(prefix + key);
    }

    public void putBoolean(Bundle state, String key, boolean value) {
      state.putBoolean(prefix + key, value);
    }

    public Parcelable getParcelable(Bundle state, String key) {
      if (state == null) return null;
      state.setClassLoader(Helper.class.getClassLoader());
      return state.getParcelable(prefix + key);
    }

    public void putParcelable(Bundle state, String key, Parcelable value) {
      state.putParcelable(prefix + key, value);
    }

    /** A new Bundle holding {@code parentState}, for the companion to add its fields to. */
    public Bundle putParent(Parcelable parentState) {
      Bundle bundle = new Bundle();
      bundle.putParcelable(prefix + PARENT, parentState);
      return bundle;
    }

    public Parcelable getParent(Bundle state) {
      return getParcelable(state, PARENT);
    }
  }
}
