package au.gov.belleren.dhhs.vaxontime.ui.editchild;

import android.os.Bundle;

import icepick.Injector;

/**
 * @generated
 */
public class EditChildPresenter$$Icepick<T extends EditChildPresenter> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildPresenter$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.imageFilePath = H.getString(state, "imageFilePath");
    target.name = H.getString(state, "name");
    target.doctorName = H.getString(state, "doctorName");
    target.doctorNumber = H.getString(state, "doctorNumber");
    target.indigenous = H.getBoolean(state, "indigenous");
    target.existingCondition = H.getBoolean(state, "existingCondition");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "imageFilePath", target.imageFilePath);
    H.putString(state, "name", target.name);
    H.putString(state, "doctorName", target.doctorName);
    H.putString(state, "doctorNumber", target.doctorNumber);
    H.putBoolean(state, "indigenous", target.indigenous);
    H.putBoolean(state, "existingCondition", target.existingCondition);
  }
}
