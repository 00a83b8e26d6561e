/*
 * Describes the About screen for navigation: its layout, a label read once from resources, and a
 * new AboutPresenter for each request.
 */
package au.gov.belleren.dhhs.vaxontime.ui.about;

import android.content.Context;
import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

/**
 * Represents the About screen content and interactions.
 */
public final class AboutScreen extends Screen {
  private final String label;

  /**
   * The label is read at construction, so building the screen needs a Resources object.
   */
  public AboutScreen(Resources res) {
    label = res.getString(R.string.screen_name_about);
  }

  @Override public int getLayoutRes() {
    return R.layout.screen_view_about;
  }

  @Override public String getLabel() {
    return label;
  }

  @Override public ScreenViewPresenter createPresenter(Context context) {
    return new AboutPresenter();
  }
}
