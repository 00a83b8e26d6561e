/*
 * RecyclerView adapter that lists vaccination centres. Each row is a VaccinationCentreItemView
 * that renders one ListFormattedVaccinationCentre. The list starts empty, and
 * setVaccinationCentres replaces it whole and redraws every row. A row click looks up the item at
 * the row's current position and passes its underlying VaccinationCentre to the listener given at
 * construction.
 */
package au.gov.belleren.dhhs.vaxontime.ui.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedVaccinationCentre;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationCentre;

import java.util.Collections;
import java.util.List;

public final class VaccinationCentreAdapter extends RecyclerView.Adapter<VaccinationCentreAdapter.ViewHolder> {
    /**
     * Starts empty so the item count is 0 before the first setVaccinationCentres call.
     */
    private List<ListFormattedVaccinationCentre> vaccinationCentres = Collections.emptyList();
    private final CentreClickListener clickListener;

    public VaccinationCentreAdapter(CentreClickListener centreClickListener) {
        this.clickListener = centreClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The cast requires the root of vaccination_centre_item to be a VaccinationCentreItemView.
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // RecyclerView attaches the row itself.
        VaccinationCentreItemView view = (VaccinationCentreItemView) inflater
            .inflate(R.layout.vaccination_centre_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(vaccinationCentres.get(position));
    }

    @Override
    public int getItemCount() {
        return vaccinationCentres.size();
    }

    public void setVaccinationCentres(List<ListFormattedVaccinationCentre> vaccinationCentres) {
        // The caller's list is kept by reference, so later changes to it show only after another
        // notify.
        this.vaccinationCentres = vaccinationCentres;
        // Rebinds every row without per-item animations.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the row with its own type so bindTo can call the item view's bindTo directly.
         */
        private final VaccinationCentreItemView itemView;

        public ViewHolder(VaccinationCentreItemView itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener( v -> {
                // The position is read at click time, not bind time, so a click maps to the item
                // the row holds now. A row tapped after the list changed and before the next layout
                // has no position.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ListFormattedVaccinationCentre item = vaccinationCentres.get(getAdapterPosition());
                // The listener gets the raw centre, not the formatted wrapper shown in the row.
                VaccinationCentre centre = item.vaccinationCentre;
                clickListener.onVaccinationCentreClick(centre);
            });
        }

        public void bindTo(ListFormattedVaccinationCentre vaccinationCentre) {
            itemView.bindTo(vaccinationCentre);
        }
    }

    /**
     * In the booking source view, this is implemented by the presenter's onVaccinationCentreClick.
     */
    public interface CentreClickListener {
        void onVaccinationCentreClick(VaccinationCentre vaccinationCentre);
    }
}
