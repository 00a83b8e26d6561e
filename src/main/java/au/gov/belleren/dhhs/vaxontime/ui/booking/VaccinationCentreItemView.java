/*
 * A list row that shows one vaccination centre's name and address, plus its distance when that is
 * known. ButterKnife fills the three text fields once inflation finishes, so bindTo can only be
 * used after onFinishInflate.
 */
package au.gov.belleren.dhhs.vaxontime.ui.booking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedVaccinationCentre;

import butterknife.Bind;
import butterknife.ButterKnife;

public final class VaccinationCentreItemView extends LinearLayout {

    @Bind(R.id.vaccination_centre_name) TextView nameView;
    @Bind(R.id.vaccination_centre_address) TextView addressView;
    @Bind(R.id.vaccination_centre_distance) TextView distanceView;

    public VaccinationCentreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructor because the child views exist only
        // after inflation.
        ButterKnife.bind(this);
    }

    public void bindTo(ListFormattedVaccinationCentre centre) {
        nameView.setText(centre.vaccinationCentre.name);
        addressView.setText(centre.formattedAddress);

        // Without a valid distance the view is set GONE so it takes no space; the old text stays
        // but is not shown.
        if (centre.hasValidDistance) {
            distanceView.setText(centre.formattedDistance);
            // VISIBLE is set explicitly because an earlier call for another centre may have hidden
            // this view.
            distanceView.setVisibility(VISIBLE);
        } else {
            distanceView.setVisibility(GONE);
        }
    }
}
