/*
 * Each screen takes an id from one shared synchronized counter and uses its text as its scope
 * name; equality and hashing use only that id.
 */
package au.gov.belleren.dhhs.vaxontime.ui.navigation;

import android.content.Context;
import android.support.annotation.LayoutRes;

public abstract class Screen {

    private static int lastId = 0;
    public final int id = newId();
    public final String scopeName = Integer.toString(id);

    private static synchronized int newId() {
        // After MAX_VALUE the counter restarts, so the next id is 1 and ids stay positive.
        if (lastId == Integer.MAX_VALUE) {
            lastId = 0;
        }

        return ++lastId;
    }

    public String getAnalyticsLabel() {
        return getLabel();
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract String getLabel();

    public abstract ScreenViewPresenter createPresenter(Context context);

    @Override
    public boolean equals(Object object) {
        return object == this || (object instanceof Screen && id == ((Screen) object).id);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
