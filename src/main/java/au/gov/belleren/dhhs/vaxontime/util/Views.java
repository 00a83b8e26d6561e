/*
 * Static view helpers: density conversions, reflection changes to private state in TextView,
 * TextLine and Editor, a callback that waits until a view has a positive size, and an RTL check
 * that works on old API levels. Reflection handles are looked up on first use and cached in static
 * fields. Each reflection helper catches and logs its own exceptions with Timber, so callers never
 * receive an exception from them.
 */
package au.gov.belleren.dhhs.vaxontime.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import timber.log.Timber;

/** View utilities that feel like they belong in the SDK. */
public final class Views {

    public interface OnMeasureCallback {
        void onMeasured(View view, int width, int height);
    }

    private Views() {
        throw new AssertionError("No instances.");
    }

  /**
   * Multiplies by the display density and truncates the float result, so 1 dp at density 1.5 gives
   * 1 px, not 2.
   */
  public static int dpToPx(Context context, int dp) {
      final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
              return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                      dp,
                      displayMetrics);
  }

  /**
   * Reverses dpToPx using densityDpi over the 160 dpi baseline. At 320 dpi the factor is 2, so 30
   * px gives 15 dp, and the cast drops any fraction.
   */
  public static int pxToDp(Context context, int px) {
    final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    return (int) (px / (displayMetrics.densityDpi / 160f));
  }

    /**
     * Cached reflection handles, filled lazily and never cleared. Access is unsynchronized, so
     * concurrent first calls may each perform the lookup.
     */
    static private Field textLine_sCached;
    static private Field textView_mPreDrawRegistered;
    static private Field textView_mEditor;
    static private Method editor_suspendBlink;

    /**
     * Acts only below Lollipop, where it sets the TextView's private mPreDrawRegistered flag to
     * true.
     */
    public static void hackStopTextViewTreeObserverLeak(TextView textView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (textView_mPreDrawRegistered == null) {
                    textView_mPreDrawRegistered = getTextView_mPreDrawRegistered();
                }
                textView_mPreDrawRegistered.setBoolean(textView, true);
            } catch (Exception e) {
                Timber.e(e, "Failed to prevent TextView ViewTreeObserver memory leak.");
            }
        }
    }

    /**
     * Sets every slot of TextLine's static sCached array to null and leaves a null array alone.
     */
    public static void hackStopTextLineCacheLeak() {
        try {
            if (textLine_sCached == null) {
                textLine_sCached = getTextLine_sCached();
            }
            final Object cached = textLine_sCached.get(null);
            if (cached != null) {
                final int arraySize = Array.getLength(cached);
                for (int i = 0; i < arraySize; ++i) {
                    Array.set(cached, i, null);
                }
            }
        } catch (Exception e) {
            Timber.e(e,"Failed to prevent TextLine memory leak.");
        }
    }

    public static void hackStopEditorBlinkLeak(EditText editText) {
        try {
            // Both handles are fetched again if either is missing, so a lookup that failed part
            // way is retried on the next call.
            if (textView_mEditor == null || editor_suspendBlink == null) {
                textView_mEditor = getTextView_mEditor();
                editor_suspendBlink = getEditor_suspendBlink();
            }
            final Object editor = textView_mEditor.get(editText);
            // Invokes the private suspendBlink on the EditText's Editor. A null editor makes
            // invoke throw, and the catch logs it.
            editor_suspendBlink.invoke(editor);
        } catch (Exception e) {
            Timber.e(e, "Failed to prevent Editor blink memory leak.");
        }
    }

    private static Field getTextLine_sCached() throws ClassNotFoundException, NoSuchFieldException {
        final Class<?> classTextLine = Class.forName("android.text.TextLine");
        final Field field = classTextLine.getDeclaredField("sCached");
        field.setAccessible(true);
        return field;
    }

    private static Field getTextView_mPreDrawRegistered() throws NoSuchFieldException {
        final Field field = TextView.class.getDeclaredField("mPreDrawRegistered");
        field.setAccessible(true);
        return field;
    }

    private static Field getTextView_mEditor() throws NoSuchFieldException {
        final Field field = TextView.class.getDeclaredField("mEditor");
        field.setAccessible(true);
        return field;
    }

    private static Method getEditor_suspendBlink() throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> classEditor = Class.forName("android.widget.Editor");
        final Method method = classEditor.getDeclaredMethod("suspendBlink");
        method.setAccessible(true);
        return method;
    }

    /**
     * Calls back at once if the view already has positive width and height. Otherwise a single
     * MultiListener waits for the next pre-draw and reports the view's size at that point.
     */
    public static void waitForMeasure(View view, OnMeasureCallback callback) {
        int width = view.getWidth();
        int height = view.getHeight();

        if (width > 0 && height > 0) {
            callback.onMeasured(view, width, height);
        } else {
            MultiListener multi = new MultiListener(view, callback);
            view.addOnAttachStateChangeListener(multi);
            view.getViewTreeObserver().addOnPreDrawListener(multi);
        }
    }

    /**
     * Layout direction exists only from JELLY_BEAN_MR1, so older devices are always reported as
     * not RTL.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean safeIsRtl(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    /**
     * One object is registered as both listeners so that either event can unregister both. If the
     * view detaches before its next pre-draw, the callback is dropped without being called.
     */
    private static class MultiListener implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {
        View view;
        OnMeasureCallback callback;

        MultiListener(View view, OnMeasureCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        private void removeListeners() {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            view.removeOnAttachStateChangeListener(this);
            // Clearing the callback drops this listener's reference to the caller's object once it
            // is finished.
            callback = null;
        }

        @Override public void onViewAttachedToWindow(View v) {
        }

        @Override public void onViewDetachedFromWindow(View v) {
            removeListeners();
        }

        /**
         * Returning true lets the pending draw proceed.
         */
        @Override public boolean onPreDraw() {
            callback.onMeasured(view, view.getWidth(), view.getHeight());
            removeListeners();
            return true;
        }
    }
}
