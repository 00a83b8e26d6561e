/*
 * Navigation key for one vaccination's detail screen. It carries a VaccinationStatus, uses the
 * vaccination's name as its label and fetches the ChildStore from the app component when building
 * its presenter.
 */
package au.gov.belleren.dhhs.vaxontime.ui.vaccination;

import android.content.Context;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

public final class VaccinationScreen extends Screen {

    private final VaccinationStatus vaccinationStatus;

    public VaccinationScreen(VaccinationStatus vaccinationStatus) {
        this.vaccinationStatus = vaccinationStatus;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.screen_view_vaccination;
    }

    @Override
    public String getLabel() {
        return vaccinationStatus.vaccination.name;
    }

    @Override
    public String getAnalyticsLabel() {
        return "Vaccination Details";
    }

    /**
     * Equality compares only the vaccination name, so screens for the same vaccination but
     * different children or statuses count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VaccinationScreen)) return false;
        VaccinationScreen other = (VaccinationScreen) o;
        return this.vaccinationStatus.vaccination.name
                .equals(other.vaccinationStatus.vaccination.name);
    }

    @Override
    public ScreenViewPresenter createPresenter(Context context) {
        // The store comes from the application's component, found through the context passed in.
        ChildStore childStore = VaxOnTimeApp.get(context).getComponent().childStore();
        return new VaccinationPresenter(childStore, vaccinationStatus);
    }

}
