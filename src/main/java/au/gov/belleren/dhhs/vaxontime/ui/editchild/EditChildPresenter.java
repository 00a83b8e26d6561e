/*
 * Presenter for a form that either creates a new child or edits an existing one. Form values live
 * in public fields: onLoad fills them from saved state, or on a first load from the existing
 * child, and then pushes every set value into the view. onSave writes them back through Icepick,
 * plus the birthday under its own key. A photo import runs in the background and stores the
 * resulting path, and onCreateChildClick validates the fields, stores a Child and navigates back.
 */
package au.gov.belleren.dhhs.vaxontime.ui.editchild;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;
import au.gov.belleren.dhhs.vaxontime.util.Strings;

import flow.Flow;

import icepick.Icepick;
import icepick.State;

import org.threeten.bp.LocalDate;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public final class EditChildPresenter extends ScreenViewPresenter<EditChildScreenView> {
    public static final String SERVICE_NAME = "CreateChildPresenter";

    private static final String KEY_BIRTHDAY = "birthday";

    private final ChildStore childStore;
    /**
     * Fixed at construction: the existing child's id, or a new one from childStore.nextId().
     * onImageSelected can then import a photo under this id before the child is ever stored.
     */
    private final int childId;
    @Nullable private final Child existingChild;

    public LocalDate birthday;
    @State public String name;
    @State public String imageFilePath;
    @State public String doctorName;
    @State public String doctorNumber;
    @State public boolean indigenous;
    @State public boolean existingCondition;

    /**
     * It starts empty so that onExitScope can unsubscribe even when no import ever ran.
     */
    private Subscription importImageSub = Subscriptions.empty();

    public EditChildPresenter(ChildStore childStore,
                              @Nullable Child existingChild) {
        this.childStore = childStore;
        this.existingChild = existingChild;

        if (existingChild != null) {
            childId = existingChild.id;
        } else {
            childId = childStore.nextId();
        }
    }

    @Override public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Saved state takes priority over the existing child, so the child's stored values are copied
     * in only on a first load and never overwrite restored edits. Birthday editing is disabled for
     * an existing child in both branches. Text fields and the birthday are pushed only when set,
     * while the two booleans are always pushed.
     */
    @Override protected void onLoad(Bundle savedInstanceState) {
        EditChildScreenView view = getView();

        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);

            String storedBirthday = savedInstanceState.getString(KEY_BIRTHDAY);
            if (storedBirthday != null) {
                // Parses the form written by LocalDate.toString in onSave, for example
                // "2015-06-01".
                birthday = LocalDate.parse(storedBirthday);
            }

            if (existingChild != null) {
                view.disableBirthdayEditing();
                view.setEditingToolbarTitle(existingChild.name);
            }
        } else if (existingChild != null) {
            imageFilePath = existingChild.imageFile;
            name = existingChild.name;
            doctorName = existingChild.preferredDocName;
            doctorNumber = existingChild.preferredDocPhone;
            birthday = existingChild.dateOfBirth;
            indigenous = existingChild.indigenous;
            existingCondition = existingChild.existingCondition;

            view.disableBirthdayEditing();
            view.setEditingToolbarTitle(existingChild.name);
        }

        if (imageFilePath != null) {
            view.setPhoto(imageFilePath);
        }
        if (name != null) {
            view.setName(name);
        }
        if (doctorName != null) {
            view.setDoctorName(doctorName);
        }
        if (doctorNumber != null) {
            view.setDoctorNumber(doctorNumber);
        }
        if (birthday != null) {
            view.setBirthday(birthday);
        }

        view.setIndigenous(indigenous);
        view.setExistingCondition(existingCondition);
    }

    @Override protected void onSave(Bundle outState) {
        Icepick.saveInstanceState(this, outState);

        if (birthday != null) {
            outState.putString(KEY_BIRTHDAY, birthday.toString());
        }
    }

    @Override protected void onExitScope() {
        // Stops a pending image import from calling back after the presenter has left its scope.
        importImageSub.unsubscribe();
    }

    /**
     * The import runs on the IO scheduler and delivers its path on the main thread. Each call
     * replaces importImageSub with the new subscription.
     */
    public void onImageSelected(Uri imageUri) {
        getView().showPhotoImporting();

        importImageSub = childStore.importImage(childId, imageUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override public void call(String path) {
                        // The path is kept even if no view is attached, so onSave can still save
                        // it and a later onLoad can show it.
                        imageFilePath = path;

                        // The result can arrive after the view has detached, so the view is
                        // touched only while one is attached.
                        if (hasView()) {
                            getView().setPhoto(path);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable error) {
                        // The photo is left as it was, no longer dimmed.
                        Timber.e(error, "Error importing child image.");
                        if (hasView()) {
                            getView().hidePhotoImporting();
                        }
                    }
                });
    }

    /**
     * Checks run in order and report only the first failure: a blank name, then a missing
     * birthday. An existing child is rebuilt with buildUpon so any fields not set below are
     * carried over, while a new child is built from the reserved childId.
     */
    public void onCreateChildClick() {
        if (Strings.isBlank(name)) {
            getView().showNameError();
        } else if (birthday == null) {
            getView().showBirthdayError();
        } else {
            Child.Builder builder;
            if (existingChild != null) {
                builder = existingChild.buildUpon();
            } else {
                builder = new Child.Builder(childId);
            }

            builder
                    .name(name)
                    .dateOfBirth(birthday)
                    .imageFile(imageFilePath)
                    .preferredDocName(doctorName)
                    .preferredDocPhone(doctorNumber)
                    .indigenous(indigenous)
                    .existingCondition(existingCondition);

            childStore.putChild(builder.build());

            // The screen is left only after the child has been handed to the store.
            Flow.get(getView()).goBack();
        }
    }

    public void onIndigenousClick() {
        getView().showIndigenousDetails();
    }

    public void onExistingConditionClick() {
        getView().showExistingConditionDetails();
    }
}
