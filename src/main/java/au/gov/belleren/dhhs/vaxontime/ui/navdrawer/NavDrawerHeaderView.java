/*
 * Navigation drawer header that shows the build's version name over a background graphic.
 * onFinishInflate binds the two child views through ButterKnife before using them.
 * onAttachedToWindow then loads the background with Glide, center-cropped, each time the view is
 * attached.
 */
package au.gov.belleren.dhhs.vaxontime.ui.navdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.BuildConfig;
import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public class NavDrawerHeaderView extends FrameLayout {
    @Bind(R.id.nav_drawer_header_background) ImageView backgroundView;
    @Bind(R.id.nav_drawer_header_version_name) TextView versionNameView;

    public NavDrawerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the next line, since versionNameView is null until bound.
        ButterKnife.bind(this);
        // The version label is the build's version name.
        versionNameView.setText(BuildConfig.VERSION_NAME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, so the image is reloaded if the header is detached and reattached.
        Glide.with(getContext())
                .load(R.drawable.gfx_navdrawer_header)
                .centerCrop()
                .into(backgroundView);
    }
}
