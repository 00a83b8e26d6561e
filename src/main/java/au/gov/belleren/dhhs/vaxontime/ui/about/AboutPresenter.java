/*
 * Presenter for AboutScreenView; getServiceName returns the same key that view uses to fetch it
 * from its Mortar scope.
 */
package au.gov.belleren.dhhs.vaxontime.ui.about;

import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

/**
 * Mortar presenter for {@link AboutScreenView}.
 */
public final class AboutPresenter extends ScreenViewPresenter<AboutScreenView> {
  public static final String SERVICE_NAME = "AboutScreenPresenter";

  @Override public String getServiceName() {
    return SERVICE_NAME;
  }
}
