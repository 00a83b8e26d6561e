/*
 * Presenter for the TsAndCs screen, adding nothing to its base type beyond the fixed service name
 * returned by getServiceName.
 */
package au.gov.belleren.dhhs.vaxontime.ui.tsandcs;

import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

public final class TsAndCsPresenter extends ScreenViewPresenter<TsAndCsScreenView> {

    public static final String SERVICE_NAME = "TsAndCsPresenter";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

}
