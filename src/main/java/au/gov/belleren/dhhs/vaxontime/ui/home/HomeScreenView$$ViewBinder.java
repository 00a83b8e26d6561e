/*
 * Connects HomeScreenView's five widget fields to their layout ids and routes taps on the
 * add-child button to onAddChildClick; unbind clears the fields again.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeScreenView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreenView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is absent, naming the field or method in the message; the two
    // plain View fields need no cast.
    view = finder.findRequiredView(source, R.id.home_empty_list_container, "field 'emptyListView'");
    target.emptyListView = view;
    view = finder.findRequiredView(source, R.id.home_empty_list_image, "field 'emptyImageView'");
    target.emptyImageView = finder.castView(view, R.id.home_empty_list_image, "field 'emptyImageView'");
    view = finder.findRequiredView(source, R.id.home_empty_list_logo, "field 'emptyListLogo'");
    target.emptyListLogo = finder.castView(view, R.id.home_empty_list_logo, "field 'emptyListLogo'");
    view = finder.findRequiredView(source, R.id.home_recycler, "field 'childRecycler'");
    target.childRecycler = finder.castView(view, R.id.home_recycler, "field 'childRecycler'");
    view = finder.findRequiredView(source, R.id.home_small_list_footer, "field 'smallListFooter'");
    target.smallListFooter = view;
    // The button is looked up only to attach the listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.home_add_child_button, "method 'onAddChildClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddChildClick();
        }
      });
  }

  /**
   * Only the five fields are cleared; the button listener stays attached.
   */
  @Override public void unbind(T target) {
    target.emptyListView = null;
    target.emptyImageView = null;
    target.emptyListLogo = null;
    target.childRecycler = null;
    target.smallListFooter = null;
  }
}
