/*
 * Loads the child list for the home screen and sends the user on to other screens. onLoad
 * subscribes to ChildStore's children stream, converts each emission to list-formatted children,
 * and shows either the empty view or the list; dropView ends that subscription. The click handlers
 * push the edit or details screen through the view's Flow.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import android.os.Bundle;

import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.transforms.ListFormatChildren;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreen;
import au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

import flow.Flow;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public final class HomePresenter extends ScreenViewPresenter<HomeScreenView> {
    public static final String SERVICE_NAME = "HomePresenter";

    private final ChildStore childStore;
    /**
     * Starts as an empty subscription so dropView's unsubscribe has something to act on even if
     * onLoad never ran.
     */
    private Subscription childrenSub = Subscriptions.empty();

    @Inject public HomePresenter(ChildStore childStore) {
        this.childStore = childStore;
    }

    @Override public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
        // Formatting runs in flatMap for each emission, and observeOn moves delivery to the main
        // thread because the view is changed there.
        childrenSub = childStore.children()
                .flatMap(ListFormatChildren.using(getView().getContext(), childStore))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(children -> {
                    // An emission can arrive after dropView has removed the view, and is then
                    // ignored.
                    if (!hasView()) {
                        return;
                    }
                    if (children.size() == 0) {
                        getView().displayEmptyView();
                    } else {
                        getView().displayChildren(children);
                    }
                });
    }

    @Override public void dropView(HomeScreenView view) {
        super.dropView(view);
        childrenSub.unsubscribe();
    }

    public void onAddChildClick() {
        HomeScreenView v = getView();
        Flow.get(v).set(new EditChildScreen(v.getResources()));
    }

    public void onChildClick(Child child) {
        HomeScreenView v = getView();
        Flow.get(v).set(new ChildDetailsScreen(child));
    }
}
