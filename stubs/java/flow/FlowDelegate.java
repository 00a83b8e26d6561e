// Stand-in for Flow 0.x: a small working replacement written from this app's callers.
package flow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Ties a {@link Flow} to an activity's life cycle: keeps it across configuration changes, saves
 * and restores its history (and each entry's view state) in the activity's Bundle, and sets the
 * dispatcher while the activity is resumed.
 */
public final class FlowDelegate {
  /** Bundle key of the saved history: an ArrayList of one Bundle per entry, bottom first. */
  public static final String HISTORY_KEY = "flow.FlowDelegate.HISTORY";
  private static final String ENTRY_KEY = "key";
  private static final String ENTRY_VIEW_STATE = "viewState";
  /** Where the platform saves the window's view hierarchy in the activity's Bundle. */
  private static final String WINDOW_HIERARCHY = "android:viewHierarchyState";
  private static final String WINDOW_VIEWS = "android:views";

  /** Carries the live Flow from one activity instance to the next across a config change. */
  public static final class NonConfigurationInstance {
    public final Flow flow;

    public NonConfigurationInstance(Flow flow) {
      this.flow = flow;
    }
  }

  private final Flow flow;
  private final StateParceler parceler;
  private final Flow.Dispatcher dispatcher;

  private FlowDelegate(Flow flow, StateParceler parceler, Flow.Dispatcher dispatcher) {
    this.flow = flow;
    this.parceler = parceler;
    this.dispatcher = dispatcher;
  }

  /**
   * Uses the retained Flow if there is one, else the history saved in {@code savedInstanceState},
   * else {@code defaultHistory}. With a saved state, the window views saved by the platform become
   * the top entry's view state, so the re-created screen view gets its state back.
   */
  public static FlowDelegate onCreate(NonConfigurationInstance nonConfig, Intent intent,
      Bundle savedInstanceState, StateParceler parceler, History defaultHistory,
      Flow.Dispatcher dispatcher) {
    Flow flow;
    if (nonConfig != null && nonConfig.flow != null) {
      flow = nonConfig.flow;
    } else {
      History restored = savedInstanceState == null ? null : restore(savedInstanceState, parceler);
      flow = new Flow(restored != null ? restored : defaultHistory);
    }
    if (savedInstanceState != null) {
      SparseArray<Parcelable> windowViews = windowViews(savedInstanceState);
      if (windowViews != null) flow.current().currentViewState().set(windowViews);
    }
    return new FlowDelegate(flow, parceler, dispatcher);
  }

  public NonConfigurationInstance onRetainNonConfigurationInstance() {
    return new NonConfigurationInstance(flow);
  }

  /** Nothing: this Flow defines no intent extra of its own. */
  public void onNewIntent(Intent intent) {
  }

  public void onResume() {
    flow.setDispatcher(dispatcher);
  }

  public void onPause() {
    flow.removeDispatcher(dispatcher);
  }

  public boolean onBackPressed() {
    return flow.goBack();
  }

  public Object getSystemService(String name) {
    return Flow.isFlowSystemService(name) ? flow : null;
  }

  /** Writes the shown history, each entry through the parceler plus its saved view state. */
  public void onSaveInstanceState(Bundle outState) {
    ArrayList<Bundle> saved = new ArrayList<>();
    for (History.Entry entry : flow.current().entries()) {
      Bundle bundle = new Bundle();
      bundle.putParcelable(ENTRY_KEY, parceler.wrap(entry.key));
      SparseArray<Parcelable> viewState = entry.viewState.get();
      if (viewState != null) bundle.putSparseParcelableArray(ENTRY_VIEW_STATE, viewState);
      saved.add(bundle);
    }
    outState.putParcelableArrayList(HISTORY_KEY, saved);
  }

  private static History restore(Bundle savedInstanceState, StateParceler parceler) {
    savedInstanceState.setClassLoader(FlowDelegate.class.getClassLoader());
    ArrayList<Bundle> saved = savedInstanceState.getParcelableArrayList(HISTORY_KEY);
    if (saved == null || saved.isEmpty()) return null;
    History.Builder builder = History.emptyBuilder();
    for (Bundle bundle : saved) {
      bundle.setClassLoader(FlowDelegate.class.getClassLoader());
      Object key = parceler.unwrap(bundle.getParcelable(ENTRY_KEY));
      SparseArray<Parcelable> viewState = bundle.getSparseParcelableArray(ENTRY_VIEW_STATE);
      builder.pushEntry(new History.Entry(key, new ViewState(viewState)));
    }
    return builder.build();
  }

  private static SparseArray<Parcelable> windowViews(Bundle savedInstanceState) {
    Bundle window = savedInstanceState.getBundle(WINDOW_HIERARCHY);
    if (window == null) return null;
    window.setClassLoader(FlowDelegate.class.getClassLoader());
    return window.getSparseParcelableArray(WINDOW_VIEWS);
  }
}
