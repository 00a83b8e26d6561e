/*
 * Requests runtime permissions. MainActivity hands the platform result to the optional listener,
 * then forgets it.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.support.annotation.Nullable;

public interface PermissionProvider {
    void doRequestPermission(String[] permissions, @Nullable PermissionListener listener);

    interface PermissionListener {
        void onPermissionResult(int requestCode, String[] permissions, int[] results);
    }
}
