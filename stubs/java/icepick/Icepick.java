// Stand-in for Icepick 3: a small working replacement written from this app's callers.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores {@link State} fields through the generated companion class
 * {@code <class name>$$Icepick} of the target's class or nearest superclass that has one.
 */
public final class Icepick {
  private static final Object NONE = new Object();
  private static final Map<Class<?>, Object> COMPANIONS = new HashMap<>();

  private Icepick() {
  }

  @SuppressWarnings("unchecked")
  public static void saveInstanceState(Object target, Bundle state) {
    Object companion = companion(target.getClass());
    if (companion instanceof Injector.Object) ((Injector.Object<Object>) companion).save(target, state);
  }

  @SuppressWarnings("unchecked")
  public static void restoreInstanceState(Object target, Bundle state) {
    Object companion = companion(target.getClass());
    if (companion instanceof Injector.Object) ((Injector.Object<Object>) companion).restore(target, state);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> Parcelable saveInstanceState(T target, Parcelable state) {
    Object companion = companion(target.getClass());
    return companion instanceof Injector.View
        ? ((Injector.View<T>) companion).save(target, state) : state;
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> Parcelable restoreInstanceState(T target, Parcelable state) {
    Object companion = companion(target.getClass());
    return companion instanceof Injector.View
        ? ((Injector.View<T>) companion).restore(target, state) : state;
  }

  /** The companion instance for {@code type}, or null; cached per class. */
  private static synchronized Object companion(Class<?> type) {
    Object found = COMPANIONS.get(type);
    if (found == null) {
      found = NONE;
      for (Class<?> c = type; c != null && !isFrameworkClass(c.getName()); c = c.getSuperclass()) {
        try {
          found = Class.forName(c.getName() + "$$Icepick", true, c.getClassLoader()).newInstance();
          break;
        } catch (ClassNotFoundException e) {
          // try the superclass
        } catch (InstantiationException | IllegalAccessException e) {
          throw new RuntimeException("Cannot create " + c.getName() + "$$Icepick", e);
        }
      }
      COMPANIONS.put(type, found);
    }
    return found == NONE ? null : found;
  }

  private static boolean isFrameworkClass(String name) {
    return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
        || name.startsWith("androidx.");
  }
}
