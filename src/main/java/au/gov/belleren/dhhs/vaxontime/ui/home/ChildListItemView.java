/*
 * Draws one row of the home list: the child's photo or a stock picture, the name, and the
 * next-vaccination text. ButterKnife fills the three widget fields in onFinishInflate, so bindTo
 * works only after inflation has finished.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedChild;
import au.gov.belleren.dhhs.vaxontime.util.Strings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;

public final class ChildListItemView extends FrameLayout {
    @Bind(R.id.child_list_item_image) ImageView imageView;
    @Bind(R.id.child_list_item_name) TextView nameView;
    @Bind(R.id.child_list_item_next_vaccination) TextView nextVaccinationView;

    public ChildListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bindTo(ListFormattedChild item) {
        // A path that Strings.isBlank treats as blank falls back to the stock picture.
        if (!Strings.isBlank(item.child.imageFile)) {
            displayImage(item.child.imageFile);
        } else {
            displayStockImage();
        }

        nameView.setText(item.child.name);
        nextVaccinationView.setText(item.vaccinationDueInfo);
    }

    private void displayImage(String imageFile) {
        Glide.with(getContext())
                .load(new File(imageFile))
                .centerCrop()
                .placeholder(R.color.colorPrimaryDark)
                .into(imageView);

        // Rows are recycled, so the background colour set by the stock path must be cleared here
        // or a photo row could keep it.
        imageView.setBackgroundDrawable(null);
    }

    private void displayStockImage() {
        Glide.with(getContext())
                .load(R.drawable.gfx_default_child)
                .fitCenter()
                .into(imageView);

        // Fills the space fitCenter can leave around the stock image with the default child
        // colour.
        imageView.setBackgroundResource(R.color.default_child_background);
    }
}
