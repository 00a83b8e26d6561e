/*
 * Finds each child view of the edit-child layout by id, stores it in the matching field of the
 * target and attaches click listeners that forward to the target's handlers. unbind later clears
 * those fields. findRequiredView fails when the id is absent, and the description string names the
 * field or method that could not be bound. The fields and handlers need bind to have run first.
 */
package au.gov.belleren.dhhs.vaxontime.ui.editchild;

import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditChildScreenView$$ViewBinder<T extends EditChildScreenView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The photo view is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.child_photo, "field 'photoView' and method 'onPhotoClick'");
    target.photoView = finder.castView(view, R.id.child_photo, "field 'photoView'");
    // Butterknife's debouncing listener drops a rapid repeat tap instead of running the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    // The text fields and input layouts get no listeners here; the view observes their text
    // changes itself.
    view = finder.findRequiredView(source, R.id.child_name_edit, "field 'childNameField'");
    target.childNameField = finder.castView(view, R.id.child_name_edit, "field 'childNameField'");
    view = finder.findRequiredView(source, R.id.child_date_of_birth_edit, "field 'childBirthdayField'");
    target.childBirthdayField = finder.castView(view, R.id.child_date_of_birth_edit, "field 'childBirthdayField'");
    view = finder.findRequiredView(source, R.id.child_doctor_name_edit, "field 'doctorNameField'");
    target.doctorNameField = finder.castView(view, R.id.child_doctor_name_edit, "field 'doctorNameField'");
    view = finder.findRequiredView(source, R.id.child_doctor_number_edit, "field 'doctorNumberField'");
    target.doctorNumberField = finder.castView(view, R.id.child_doctor_number_edit, "field 'doctorNumberField'");
    view = finder.findRequiredView(source, R.id.child_name_input, "field 'childNameInput'");
    target.childNameInput = finder.castView(view, R.id.child_name_input, "field 'childNameInput'");
    view = finder.findRequiredView(source, R.id.child_date_of_birth_input, "field 'childBirthdayInput' and method 'onBirthdayClick'");
    target.childBirthdayInput = finder.castView(view, R.id.child_date_of_birth_input, "field 'childBirthdayInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBirthdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.child_indigenous_check, "field 'childIndigenousInput' and method 'onIndigenousClick'");
    target.childIndigenousInput = finder.castView(view, R.id.child_indigenous_check, "field 'childIndigenousInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIndigenousClick();
      }
    });
    view = finder.findRequiredView(source, R.id.child_condition_check, "field 'childConditionInput' and method 'onExistingConditionClick'");
    target.childConditionInput = finder.castView(view, R.id.child_condition_check, "field 'childConditionInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onExistingConditionClick();
      }
    });
    // The save button is looked up only for its listener and has no field, so unbind has nothing
    // to clear for it. The clicked view is passed on so the handler can hide the keyboard from it.
    view = finder.findRequiredView(source, R.id.child_save_button, "method 'onSaveChildClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveChildClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the target no longer holds the views. Listeners already set on
   * those views are left in place.
   */
  @Override public void unbind(T target) {
    target.photoView = null;
    target.childNameField = null;
    target.childBirthdayField = null;
    target.doctorNameField = null;
    target.doctorNumberField = null;
    target.childNameInput = null;
    target.childBirthdayInput = null;
    target.childIndigenousInput = null;
    target.childConditionInput = null;
  }
}
