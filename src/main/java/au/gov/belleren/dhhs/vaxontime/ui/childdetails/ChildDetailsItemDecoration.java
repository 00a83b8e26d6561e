/*
 * Paints the theme's listDivider drawable under every attached row of the list except the first.
 * Each divider is indented by content_inset, on the left normally and on the right when rtl is
 * set. The drawable and the inset are read once in the constructor, and onDraw reuses them on
 * every frame.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

/**
 * Draws an indented divider below each item, excluding the first.
 */
public final class ChildDetailsItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single theme attribute, so in the TypedArray read in the constructor it sits at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final boolean rtl;
    private final Drawable divider;
    private final int contentInset;

    public ChildDetailsItemDecoration(Context context, boolean rtl) {
        this.rtl = rtl;

        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        divider = attributes.getDrawable(0);
        // recycle returns the TypedArray to the system pool, so attributes must not be read after
        // this; the drawable taken from it stays in use.
        attributes.recycle();

        Resources res = context.getResources();
        contentInset = res.getDimensionPixelSize(R.dimen.content_inset);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The inset is on the left, or on the right when rtl.
        int dividerLeft = rtl ? parent.getPaddingLeft() : contentInset;
        // The right edge stops at the parent's right padding, less contentInset when rtl.
        int dividerRight = parent.getWidth() - parent.getPaddingRight() -
                (rtl ? contentInset : 0);
        // With a width of 1080, no padding and an inset of 72, a left-to-right layout spans 72 to
        // 1080 and an rtl layout spans 0 to 1008.
        int childCount = parent.getChildCount();
        // Starting at 1 leaves the first attached child without a divider.
        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The top sits just under the child's bottom margin, and adding the rounded
            // translationY makes the line follow a row while it is being moved.
            int dividerTop = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            // The line's thickness is the drawable's intrinsic height.
            int dividerBottom = dividerTop + divider.getIntrinsicHeight();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
    }
}
