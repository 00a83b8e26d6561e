package au.gov.belleren.dhhs.vaxontime.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * ViewAnimator that picks the shown child by its view id instead of its index, so callers do not
 * depend on the order of the children in the layout.
 */
public final class BetterViewAnimator extends ViewAnimator {

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the child with the given id. Nothing happens when it is already shown, so no animation
     * runs. An id that no child has throws IllegalArgumentException.
     */
    public void setDisplayedChildId(int id) {
        if (getDisplayedChildId() == id) {
            return;
        }
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }
        throw new IllegalArgumentException("No view with id " + getResources().getResourceEntryName(id));
    }

    /**
     * Returns the id of the shown child, or View.NO_ID when there are no children.
     */
    public int getDisplayedChildId() {
        View child = getChildAt(getDisplayedChild());
        return child == null ? View.NO_ID : child.getId();
    }
}
