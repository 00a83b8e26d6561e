// Stand-in for Flow 0.x: a small working replacement written from this app's callers.
package flow;

import android.os.Parcelable;

/** Turns history entries into Parcelables and back, so a history can be saved in a Bundle. */
public interface StateParceler {
  Parcelable wrap(Object instance);

  Object unwrap(Parcelable parcelable);
}
