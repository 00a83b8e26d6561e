package au.gov.belleren.dhhs.vaxontime.ui.navigation;

import android.content.Intent;

/**
 * Interface to allow a fragment to be notified of the result of a startActivityForResult call
 * from an attached activity.
 */
public interface ActivityResultListener {
    /**
     * requestCode is the one given to startActivityForResult, and data may be null.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
