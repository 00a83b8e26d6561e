/*
 * Supplies a RecyclerView with one child photo row followed by one row per vaccination status.
 * Position 0 is always the photo, and position n (n ≥ 1) maps to statuses.get(n - 1), so the item
 * count is statuses.size() + 1. Status rows report clicks to the listener given to the
 * constructor, passing the status last bound to that row. The child and list are stored as given.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.util.Strings;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ChildDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_PHOTO = 1;
    private static final int VIEW_TYPE_STATUS = 2;
    /**
     * Number of rows ahead of the statuses; it both offsets status indices and adds to the item
     * count.
     */
    private static final int NON_STATUS_VIEW_COUNT = 1;

    private final Child child;
    private final List<VaccinationStatus> statuses;
    private final VaccinationStatusClickListener clickListener;

    public interface VaccinationStatusClickListener {
        void onVaccinationStatusClick(VaccinationStatus status);
    }

    /**
     * Holds the single header row, whose inflated layout root must itself be an ImageView.
     */
    public class ChildPhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itemView;

        public ChildPhotoViewHolder(ImageView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bindTo(Child child) {
            // A blank path means there is no photo, so the bundled default image is fitted inside
            // the view over a fixed background colour.
            if (Strings.isBlank(child.imageFile)) {
                Glide.with(itemView.getContext())
                        .load(R.drawable.gfx_default_child)
                        .fitCenter()
                        .into(itemView);
                itemView.setBackgroundResource(R.color.default_child_background);
            } else {
                Glide.with(itemView.getContext())
                        .load(new File(child.imageFile))
                        .placeholder(R.color.colorPrimaryDark)
                        .centerCrop()
                        .into(itemView);
                // Clears the background set by the default branch, because this holder may earlier
                // have shown the default image.
                itemView.setBackgroundDrawable(null);
            }
        }
    }

    public class VaccinationStatusViewHolder extends RecyclerView.ViewHolder {
        private final VaccinationStatusItemView itemView;
        private VaccinationStatus status;

        public VaccinationStatusViewHolder(VaccinationStatusItemView itemView) {
            super(itemView);
            this.itemView = itemView;
            // The lambda reads the status field when the click happens, not when the holder is
            // created, so it reports whichever status was bound last; a click before any bind
            // passes null.
            this.itemView.setOnClickListener(v -> clickListener.onVaccinationStatusClick(status));
        }

        public void bindTo(VaccinationStatus status) {
            this.status = status;
            itemView.bindTo(status);
        }
    }

    public ChildDetailsAdapter(Child child, List<VaccinationStatus> statuses,
                               VaccinationStatusClickListener clickListener) {
        this.child = child;
        this.statuses = statuses;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the photo; every other position is a status row.
        return position == 0 ? VIEW_TYPE_PHOTO : VIEW_TYPE_STATUS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == VIEW_TYPE_PHOTO) {
            view = inflater.inflate(R.layout.child_details_photo, parent, false);
            // The cast requires the photo layout's root to be an ImageView, and it fails with
            // ClassCastException otherwise.
            holder = new ChildPhotoViewHolder((ImageView) view);
        } else if (viewType == VIEW_TYPE_STATUS) {
            view = inflater.inflate(R.layout.vaccination_status_item, parent, false);
            // The status layout's root must be a VaccinationStatusItemView for this cast to
            // succeed.
            holder = new VaccinationStatusViewHolder((VaccinationStatusItemView) view);
        } else {
            // Reached only for a view type other than the two that getItemViewType returns.
            throw new AssertionError("View type will always be either PHOTO or STATUS.");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type decides the cast, so it always matches the holder that
        // onCreateViewHolder built.
        int viewType = holder.getItemViewType();
        // Position 0 binds the child; position 3, for example, binds statuses.get(3 - 1), which is
        // statuses.get(2).
        if (viewType == VIEW_TYPE_PHOTO) {
            ((ChildPhotoViewHolder) holder).bindTo(child);
        } else if (viewType == VIEW_TYPE_STATUS) {
            ((VaccinationStatusViewHolder) holder).bindTo(statuses.get(position - NON_STATUS_VIEW_COUNT));
        }
    }

    @Override
    public int getItemCount() {
        // For example, three statuses give four rows, and an empty list gives only the photo row.
        return statuses.size() + NON_STATUS_VIEW_COUNT; // Add one for photo
    }
}
