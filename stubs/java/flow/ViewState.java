// Stand-in for Flow 0.x: a small working replacement written from this app's callers.
package flow;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/** The saved view hierarchy state of one history entry. Shared by every history holding the entry. */
public final class ViewState {
  private SparseArray<Parcelable> state;

  ViewState(SparseArray<Parcelable> state) {
    this.state = state;
  }

  /** Saves the hierarchy state of {@code view} (views with ids) into this entry. */
  public void save(View view) {
    SparseArray<Parcelable> saved = new SparseArray<>();
    view.saveHierarchyState(saved);
    state = saved;
  }

  /** Restores what was saved, if anything, into {@code view} and its children. */
  public void restore(View view) {
    if (state != null) view.restoreHierarchyState(state);
  }

  /** The saved states by view id, or null when nothing was saved. */
  public SparseArray<Parcelable> get() {
    return state;
  }

  void set(SparseArray<Parcelable> state) {
    this.state = state;
  }
}
