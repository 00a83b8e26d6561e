/*
 * Reads the content_inset dimension, as whole pixels, from the source's resources into the
 * presenter's contentInset. unbind has nothing to clear because only a number is bound.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.content.Context;
import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

public class ToolbarPresenter$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The context comes from the toolbar passed as source.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.contentInset = res.getDimensionPixelSize(R.dimen.content_inset);
    }

    @Override
    public void unbind(T target) {
    }
}
