package au.gov.belleren.dhhs.vaxontime.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helpers. */
public final class Keyboard {

    private Keyboard() {
        throw new AssertionError("No instances.");
    }

    /**
     * Hides the soft keyboard from the window the given view is attached to. A detached view has no
     * window token, and then nothing is hidden.
     */
    public static void hideSoftKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
