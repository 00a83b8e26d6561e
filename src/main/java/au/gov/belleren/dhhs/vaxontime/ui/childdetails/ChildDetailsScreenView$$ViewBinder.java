/*
 * Finds the RecyclerView by id and assigns it to the target, then reads content_inset from the
 * target's resources into contentInset. unbind clears only the RecyclerView reference; the int
 * field keeps its value.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

public class ChildDetailsScreenView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreenView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.child_details_recycler, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.child_details_recycler, "field 'recyclerView'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to a whole number of pixels for the current
    // display.
    target.contentInset = res.getDimensionPixelSize(R.dimen.content_inset);
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
