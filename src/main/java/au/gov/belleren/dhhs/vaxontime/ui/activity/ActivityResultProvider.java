package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.content.Intent;

/**
 * Allows any dependent components to call startActivityForResult().
 */
public interface ActivityResultProvider {
  /**
   * The result comes back through the activity's onActivityResult with this request code.
   */
  void doStartActivityForResult(Intent intent, int requestCode);
}
