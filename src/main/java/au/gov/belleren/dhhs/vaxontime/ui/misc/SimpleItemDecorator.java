package au.gov.belleren.dhhs.vaxontime.ui.misc;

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
 * Draws the theme's list divider below every item, indented by the content inset on the start
 * side: the left in left-to-right layouts and the right when rtl.
 */
public final class SimpleItemDecorator extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final boolean rtl;
    private final Drawable divider;
    private final int contentInset;

    public SimpleItemDecorator(Context context, boolean rtl) {
        this.rtl = rtl;

        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        divider = attributes.getDrawable(0);
        attributes.recycle();

        Resources res = context.getResources();
        contentInset = res.getDimensionPixelSize(R.dimen.content_inset);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The inset sits on the start side, so it moves from the left edge to the right in rtl.
        int dividerLeft = parent.getPaddingLeft() + (rtl ? 0 : contentInset);
        int dividerRight = parent.getWidth() - parent.getPaddingRight() - (rtl ? contentInset : 0);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Follows the margin and any translation, so the divider moves with an item while it
            // is animated.
            int dividerTop = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            int dividerBottom = dividerTop + divider.getIntrinsicHeight();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
    }
}
