package au.gov.belleren.dhhs.vaxontime.ui.welcome;

import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife binder for WelcomeScreenView. It only wires the accept button's click; a layout
 * lacking welcome_accept_button throws at bind time.
 */
public class WelcomeScreenView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.welcome.WelcomeScreenView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_accept_button, "method 'onAcceptClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAcceptClick();
        }
      });
  }

  /**
   * No fields are bound, so there is nothing to clear.
   */
  @Override public void unbind(T target) {
  }
}
