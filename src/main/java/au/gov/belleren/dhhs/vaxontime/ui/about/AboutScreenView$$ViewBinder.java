/*
 * Finds the about_text TextView in an AboutScreenView and stores it in that view's textView field;
 * unbind clears the field again.
 */
package au.gov.belleren.dhhs.vaxontime.ui.about;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

public class AboutScreenView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.about.AboutScreenView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with a message naming textView if the layout has no about_text view.
    view = finder.findRequiredView(source, R.id.about_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.about_text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
