/*
 * Edit-child form view. The constructor gets its dependencies from the activity component and its
 * presenter from the Mortar scope. When attached, it binds its child views and hands itself to the
 * presenter; when detached, it drops itself. User edits flow into presenter fields through
 * text-change subscriptions, a date picker and check toggles. The presenter pushes stored values
 * and errors back through the public setters. Saving from either the toolbar FAB or the in-form
 * button hides the keyboard and calls onCreateChildClick. Photo picking goes through
 * imageObtainer, whose result comes back via onActivityResult.
 */
package au.gov.belleren.dhhs.vaxontime.ui.editchild;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ScrollView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityInjector;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityResultProvider;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ImageObtainer;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;
import au.gov.belleren.dhhs.vaxontime.ui.misc.FABulousCoordinatorLayout;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ActivityResultListener;
import au.gov.belleren.dhhs.vaxontime.util.Keyboard;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import icepick.Icepick;
import icepick.State;

import java.util.Calendar;

import javax.inject.Inject;

import mortar.MortarScope;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class EditChildScreenView extends ScrollView implements ActivityResultListener {
    /**
     * Zero-padded two-digit day and month and a two-digit year, separated by spaced slashes. It is
     * used only for display; the presenter receives the LocalDate itself.
     */
    private static final DateTimeFormatter BIRTHDAY_FORMAT = DateTimeFormatter.ofPattern("dd / MM / yy");

    /**
     * Looked up once from the context's Mortar scope and final, so this view always talks to the
     * presenter of the scope it was inflated in.
     */
    private final EditChildPresenter presenter;

    @Inject FragmentManager fragmentManager;
    @Inject ActivityResultProvider activityResultProvider;
    @Inject FABulousCoordinatorLayout fabLayout;
    @Inject ToolbarPresenter toolbarPresenter;
    @Bind(R.id.child_photo) EditChildPhotoView photoView;
    @Bind(R.id.child_name_edit) EditText childNameField;
    @Bind(R.id.child_date_of_birth_edit)EditText childBirthdayField;
    @Bind(R.id.child_doctor_name_edit) EditText doctorNameField;
    @Bind(R.id.child_doctor_number_edit) EditText doctorNumberField;
    @Bind(R.id.child_name_input) TextInputLayout childNameInput;
    @Bind(R.id.child_date_of_birth_input) TextInputLayout childBirthdayInput;
    @Bind(R.id.child_indigenous_check) CheckedTextView childIndigenousInput;
    @Bind(R.id.child_condition_check) CheckedTextView childConditionInput;

    /**
     * Kept across state save and restore by the Icepick helpers; a newly built view starts with a
     * new obtainer.
     */
    @State ImageObtainer imageObtainer = new ImageObtainer();

    public EditChildScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, so fabLayout and the other injected fields are set
        // before onAttachedToWindow uses them.
        ActivityInjector.obtainComponent(context).inject(this);

        presenter = MortarScope.getScope(context).getService(EditChildPresenter.SERVICE_NAME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Must come before takeView, since the public setters dereference bound fields and the
        // presenter may call them as soon as it has the view.
        ButterKnife.bind(this);
        presenter.takeView(this);

        // textChanges emits the current text on subscribe, so the presenter's name is overwritten
        // with whatever the field holds at attach time. After that, every edit copies the full
        // text and clears any name error.
        RxTextView.textChanges(childNameField).subscribe(name -> {
            presenter.name = name.toString();
            childNameInput.setErrorEnabled(false);
        });

        RxTextView.textChanges(doctorNameField).subscribe(docName -> {
           presenter.doctorName = docName.toString();
        });

        RxTextView.textChanges(doctorNumberField).subscribe(docNumber -> {
            presenter.doctorNumber = docNumber.toString();
        });

        fabLayout.setToolbarFab(R.drawable.ic_done_white_24dp);
        // The FAB and the in-form save button share one save path.
        fabLayout.setFabClickListener(v -> onSaveClick(v));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    final void onSaveClick(View v) {
        Keyboard.hideSoftKeyboard(v);
        presenter.onCreateChildClick();
    }

    @OnClick(R.id.child_save_button) void onSaveChildClick(View v) {
        onSaveClick(v);
    }

    @OnClick(R.id.child_date_of_birth_input) void onBirthdayClick() {
        // The picker opens on today's date, not on the birthday currently shown.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dateDialog = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
            // Calendar months run from 0 but LocalDate.of expects 1 to 12, so picker month 0
            // becomes January (1).
            LocalDate date = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
            childBirthdayField.setText(date.format(BIRTHDAY_FORMAT));
            childBirthdayInput.setErrorEnabled(false);
            presenter.birthday = date;
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        int accentColour = getResources().getColor(R.color.colorPrimary);
        dateDialog.setAccentColor(accentColour);
        // Closes the dialog when the activity pauses instead of leaving it showing with a callback
        // tied to this view instance.
        dateDialog.dismissOnPause(true);

        dateDialog.show(fragmentManager, "DatePickerDialog");
    }

    @OnClick(R.id.child_photo) void onPhotoClick() {
        imageObtainer.start(getContext(), activityResultProvider);
    }

    @OnClick(R.id.child_indigenous_check) void onIndigenousClick() {
        // Toggles first and then reads the new state. The details dialog is requested only when
        // the box becomes checked, never when it is cleared.
        childIndigenousInput.toggle();
        presenter.indigenous = childIndigenousInput.isChecked();
        if (childIndigenousInput.isChecked()) {
            presenter.onIndigenousClick();
        }
    }

    @OnClick(R.id.child_condition_check) void onExistingConditionClick() {
        childConditionInput.toggle();
        // Same pattern as the indigenous box: the flag always follows the toggle, and details are
        // requested only on checking.
        presenter.existingCondition = childConditionInput.isChecked();
        if (childConditionInput.isChecked()) {
            presenter.onExistingConditionClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null uri means no image came back for this result, and only a non-null one reaches the
        // presenter.
        Uri uri = imageObtainer.getFromActivityResult(getContext(), requestCode, resultCode, data);
        if (uri != null) {
            presenter.onImageSelected(uri);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Icepick wraps the parent state together with imageObtainer; restore unwraps it before
        // handing the parent part to super, mirroring this order.
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
    }

    public void setPhoto(String filePath) {
        photoView.setPhoto(filePath);
    }

    /**
     * setText fires the text-change subscription, so presenter.name is updated as a side effect.
     * The doctor setters behave the same way.
     */
    public void setName(String name) {
        childNameField.setText(name);
    }

    /**
     * birthday must be non-null. Unlike the date picker, this sets only the text and leaves
     * presenter.birthday untouched.
     */
    public void setBirthday(LocalDate birthday) {
        childBirthdayField.setText(birthday.format(BIRTHDAY_FORMAT));
    }

    public void setDoctorName(String doctorName) {
        doctorNameField.setText(doctorName);
    }

    public void setDoctorNumber(String doctorNumber) {
        doctorNumberField.setText(doctorNumber);
    }

    /**
     * setChecked does not go through the click handler, so neither the presenter flag nor the
     * details dialog is touched. The same holds for setExistingCondition.
     */
    public void setIndigenous(boolean indigenous) {
        childIndigenousInput.setChecked(indigenous);
    }

    public void setExistingCondition(boolean existingCondition) {
        childConditionInput.setChecked(existingCondition);
    }

    public void showNameError() {
        // The error is enabled before the text is set; the name subscription disables it again on
        // the next edit.
        childNameInput.setErrorEnabled(true);
        childNameInput.setError(getResources().getString(R.string.child_name_required_message));
    }

    public void showBirthdayError() {
        // Cleared again when a date is picked in onBirthdayClick.
        childBirthdayInput.setErrorEnabled(true);
        childBirthdayInput.setError(getResources().getString(R.string.child_date_of_birth_required_message));
    }

    /**
     * A disabled input layout no longer receives clicks, so the date picker can no longer be
     * opened from it.
     */
    public void disableBirthdayEditing() {
        childBirthdayField.setEnabled(false);
        childBirthdayInput.setEnabled(false);
    }

    public void setEditingToolbarTitle(String childName) {
        // The title string resource takes the child's name as its format argument.
        String title = getResources().getString(R.string.child_edit_toolbar_title, childName);
        toolbarPresenter.setTitle(title);
    }

    public void showIndigenousDetails() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.child_indigenous_details)
                .setPositiveButton(android.R.string.ok, null)
                .show();

    }

    public void showExistingConditionDetails() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.child_pre_existing_condition_details)
                .setPositiveButton(android.R.string.ok, null)
                .show();

    }

    public void showPhotoImporting() {
        photoView.showImporting();
    }

    public void hidePhotoImporting() {
        photoView.setAlpha(1f);
    }
}
