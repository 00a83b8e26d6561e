package au.gov.belleren.dhhs.vaxontime.ui.appointment;

import android.content.Context;
import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

/**
 * Navigation entry for the appointment page. It holds the child and appointment that each new
 * presenter starts from.
 */
public final class AppointmentScreen extends Screen {
    private final String label;

    private final Child child;
    private final Appointment appointment;

    public AppointmentScreen(Resources resources, Child child, Appointment appointment) {
        // The label is resolved once, with the resources current when the screen is built.
        this.label = resources.getString(R.string.screen_name_appointment);
        this.child = child;
        this.appointment = appointment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.screen_view_appointment;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public ScreenViewPresenter createPresenter(Context context) {
        ChildStore childStore = VaxOnTimeApp.get(context).getComponent().childStore();
        // Each call builds a fresh presenter from the appointment given to this screen. What an
        // earlier presenter stored for the same provider is taken up again when its scope is entered.
        return new AppointmentPresenter(childStore, child, appointment);
    }
}
