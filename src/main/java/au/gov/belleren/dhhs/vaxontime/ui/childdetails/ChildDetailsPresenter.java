/*
 * Drives the child details screen. onLoad subscribes to one child's vaccination statuses, doing
 * the store work on the io scheduler and delivering results on the main thread, and passes the
 * child and statuses to the view. Menu and row clicks from the view navigate through Flow to the
 * edit, home or vaccination screen, and removal first shows a confirmation dialog. The
 * subscription lasts from onLoad until dropView, or until an update arrives when no view is
 * attached.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.os.Bundle;

import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreen;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreen;

import flow.Flow;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public final class ChildDetailsPresenter extends ScreenViewPresenter<ChildDetailsScreenView> {

    public static final String SERVICE_NAME = "ChildDetailsPresenter";

    private final ChildStore childStore;
    /**
     * Only the id is kept; the edit and remove actions read the child again from the store by this
     * id rather than using the object passed in.
     */
    private final int childId;

    /**
     * Starting as an empty subscription makes the unsubscribe in dropView harmless if it runs
     * before onLoad.
     */
    private Subscription childSub = Subscriptions.empty();

    public ChildDetailsPresenter(Child child, ChildStore childStore) {
        this.childStore = childStore;
        this.childId = child.id;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        childSub = childStore.vaccinationStatuses(childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<VaccinationStatus> childVaccinationStatuses) -> {
                    // An update that arrives after the view has gone ends the subscription instead
                    // of touching a missing view.
                    if (!hasView()) {
                        childSub.unsubscribe();
                    } else {
                        // The child is taken from the first status, so the list must be non-empty;
                        // an empty list throws IndexOutOfBoundsException here.
                        Child child = childVaccinationStatuses.get(0).child;
                        getView().show(child, childVaccinationStatuses);
                    }
                });
    }

    @Override
    public void dropView(ChildDetailsScreenView view) {
        super.dropView(view);
        // Stops further updates once the view is dropped, so no more results are delivered for it.
        childSub.unsubscribe();
    }

    public void onEditClick() {
        // Fetches the child by id when the click happens, then replaces the current screen with
        // the edit screen for it.
        Child child = childStore.blockingChild(childId);
        Flow.get(getView()).set(new EditChildScreen(getView().getResources(), child));
    }

    public void onRemoveClick() {
        getView().showConfirmDeleteDialog();
    }

    public void onConfirmRemoveClick() {
        Child child = childStore.blockingChild(childId);
        // The child is deleted before navigation, so the home screen opens after the removal.
        childStore.deleteChild(child);
        Flow.get(getView()).set(new HomeScreen(getView().getResources()));
    }

    public void onVaccinationClick(VaccinationStatus vaccinationStatus) {
        Flow.get(getView()).set(new VaccinationScreen(vaccinationStatus));
    }
}
