package au.gov.belleren.dhhs.vaxontime.ui;

import android.app.Activity;
import android.view.ViewGroup;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

/** Supplies the container view that screens are shown in. */
public interface AppContainer {
  /**
   * Inflates main_layout into the activity before looking up main_content_frame, so the frame
   * lookup can only succeed after setContentView.
   */
  AppContainer DEFAULT = activity -> {
    activity.setContentView(R.layout.main_layout);
    return ButterKnife.findById(activity, R.id.main_content_frame);
  };

  /** Sets up the given activity's content and returns the frame that screens are placed in. */
  ViewGroup bind(Activity activity);
}
