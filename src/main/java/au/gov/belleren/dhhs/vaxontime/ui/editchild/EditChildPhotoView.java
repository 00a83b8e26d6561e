package au.gov.belleren.dhhs.vaxontime.ui.editchild;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import au.gov.belleren.dhhs.vaxontime.R;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The child's photo on the edit form. It keeps the layout's default picture until a photo is set,
 * and is dimmed while a picked photo is being imported.
 */
public final class EditChildPhotoView extends ImageView {

    /**
     * Alpha used while an import is in progress; setPhoto restores full opacity.
     */
    private static final float IMPORTING_ALPHA = 0.5f;

    public EditChildPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the image file at the given path, cropped to fill the view. The primary dark colour
     * shows until the file has loaded.
     */
    public void setPhoto(String path) {
        setAlpha(1f);
        Glide.with(getContext())
                .load(new File(path))
                .centerCrop()
                .placeholder(R.color.colorPrimaryDark)
                .into(this);
    }

    /**
     * Dims the current picture to show that a photo is being imported.
     */
    public void showImporting() {
        setAlpha(IMPORTING_ALPHA);
    }
}
