/*
 * Saves and restores the view's imageObtainer field through a Bundle that wraps the parent view
 * state, so the obtainer survives the view's state being saved and rebuilt.
 */
package au.gov.belleren.dhhs.vaxontime.ui.editchild;

import android.os.Bundle;
import android.os.Parcelable;

import au.gov.belleren.dhhs.vaxontime.ui.activity.ImageObtainer;

import icepick.Injector;

public class EditChildScreenView$$Icepick<T extends EditChildScreenView> extends Injector.View<T> {
    private static final Injector.Helper H = new Injector.Helper("au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreenView$$Icepick.");

    @Override public Parcelable restore(T target, Parcelable state) {
        Bundle bundle = (Bundle) state;
        target.imageObtainer = (ImageObtainer) H.getParcelable(bundle, "imageObtainer");
        // This class's own key is read first, and the wrapped parent state goes on to the
        // superclass; save does the same steps in reverse order.
        return super.restore(target, H.getParent(bundle));
    }

    @Override public Parcelable save(T target, Parcelable state) {
        Bundle bundle = H.putParent(super.save(target, state));
        H.putParcelable(bundle, "imageObtainer", target.imageObtainer);
        return bundle;
    }
}
