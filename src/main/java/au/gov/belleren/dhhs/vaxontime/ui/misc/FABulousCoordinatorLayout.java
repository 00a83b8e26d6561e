/*
 * Shows one floating action button at a time inside a coordinator layout and swaps it with a
 * shrink-then-grow animation. setFab or setToolbarFab first calls clear() to retire the current
 * button, then inflate a new one from one of two layouts. setFabClickListener may only follow
 * them. The fab field is the shared state: it holds the current button, or null.
 */
package au.gov.belleren.dhhs.vaxontime.ui.misc;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.util.Views;

public class FABulousCoordinatorLayout extends CoordinatorLayout {
    /**
     * Serves as both the shrink and grow duration and the grow's start delay, so a new button
     * begins growing just as the old one finishes shrinking.
     */
    private static final int ANIM_DURATION_MS = 150;

    private FloatingActionButton fab;

    public FABulousCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        if (fab != null) {
            FloatingActionButton oldFab = fab;
            // Nulled before animating, so setFabClickListener throws instead of wiring the
            // outgoing button; the old view is removed only in the end action, after it has
            // shrunk.
            fab = null;
            oldFab.setOnClickListener(null);
            ViewCompat.animate(oldFab)
                    .scaleX(0)
                    .scaleY(0)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIM_DURATION_MS)
                    .withEndAction(() -> removeView(oldFab));
        }
    }

    public void setFab(@DrawableRes int icon) {
        setFab(icon, R.layout.fab);
    }

    public void setToolbarFab(@DrawableRes int icon) {
        setFab(icon, R.layout.toolbar_fab);
    }

    private void setFab(@DrawableRes int icon, @LayoutRes int fabLayout) {
        clear();
        fab = (FloatingActionButton) LayoutInflater.from(getContext()).inflate(fabLayout, this, false);
        fab.setImageResource(icon);
        addView(fab);

        Views.waitForMeasure(fab, (view, width, height) -> {
            // Starting from zero scale makes the new button grow from nothing once the delay
            // passes.
            view.setScaleX(0);
            view.setScaleY(0);
            view.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setStartDelay(ANIM_DURATION_MS)
                    .setDuration(ANIM_DURATION_MS);
        });
    }

    public void setFabClickListener(View.OnClickListener clickListener) {
        if (fab == null) {
            throw new IllegalStateException("Must call setFab() before setFabClickListener().");
        }

        fab.setOnClickListener(clickListener);
    }
}
