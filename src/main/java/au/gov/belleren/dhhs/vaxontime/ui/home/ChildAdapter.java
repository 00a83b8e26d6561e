/*
 * Feeds a RecyclerView with the formatted children and reports which child was tapped. setChildren
 * swaps in a new list and redraws every row, and onBindViewHolder hands each row's
 * ListFormattedChild to its ChildListItemView. Each ViewHolder's click listener reads the
 * adapter's current list at tap time, then passes the plain Child to the ChildClickListener given
 * at construction.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedChild;

import java.util.Collections;
import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setChildren is first called.
     */
    private List<ListFormattedChild> children = Collections.emptyList();

    private final ChildClickListener childClickListener;

    public ChildAdapter(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds only if child_list_item's root is a ChildListItemView; attachToRoot is
        // false because the RecyclerView adds the row itself.
        ChildListItemView listItemView =
                (ChildListItemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.child_list_item, parent, false);
        return new ViewHolder(listItemView);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(children.get(position));
    }

    @Override public int getItemCount() {
        return children.size();
    }

    public void setChildren(@NonNull List<ListFormattedChild> children) {
        // Keeps the caller's list reference rather than a copy, and click positions index straight
        // into it.
        this.children = children;
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static so the click listener can read the adapter's children and
     * childClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ChildListItemView itemView;

        public ViewHolder(ChildListItemView itemView) {
            super(itemView);
            this.itemView = itemView;

            this.itemView.setOnClickListener(v -> {
                // A row tapped after the list changed and before the next layout has no position.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ListFormattedChild child = children.get(getAdapterPosition());
                childClickListener.onChildClick(child.child);
            });
        }

        public void bindTo(ListFormattedChild child) {
            itemView.bindTo(child);
        }
    }

    public interface ChildClickListener {
        void onChildClick(Child child);
    }
}
