/*
 * A search screen for choosing where to look for vaccination centres: a search field, a location
 * button, a clear button, and a switcher between a list, an empty state and an error state. A
 * presenter taken from the context's Mortar scope drives it. The presenter calls the display
 * methods to change what shows, and clicks and debounced search text go back to the presenter.
 * Views are bound in onFinishInflate. Attaching registers with the presenter and subscribes to
 * text changes, and detaching undoes both. Both displayLoading and showLocationOrClearForText
 * choose between the location and clear buttons, and while loading both buttons stay hidden.
 */
package au.gov.belleren.dhhs.vaxontime.ui.booking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedVaccinationCentre;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityInjector;
import au.gov.belleren.dhhs.vaxontime.ui.activity.PermissionProvider;
import au.gov.belleren.dhhs.vaxontime.ui.misc.BetterViewAnimator;
import au.gov.belleren.dhhs.vaxontime.ui.misc.SimpleItemDecorator;
import au.gov.belleren.dhhs.vaxontime.ui.misc.SpanFactory;
import au.gov.belleren.dhhs.vaxontime.ui.misc.StyledStringBuilder;
import au.gov.belleren.dhhs.vaxontime.util.Views;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mortar.MortarScope;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public final class BookingSourceScreenView extends LinearLayout {

    /**
     * Set by the injector during the constructor, and used only by requestLocationPermission.
     */
    @Inject
    PermissionProvider permissionProvider;

    private final BookingSourcePresenter presenter;
    private final VaccinationCentreAdapter adapter;
    private final SpanFactory spanFactory;
    /**
     * Starts as an empty subscription so that onDetachedFromWindow never unsubscribes a null.
     */
    private Subscription searchTextSub = Subscriptions.empty();

    @Bind(R.id.booking_source_search)
    EditText searchView;
    @Bind(R.id.booking_source_animator)
    BetterViewAnimator viewAnimator;
    @Bind(R.id.booking_source_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.booking_source_loading)
    View loadingView;
    @Bind(R.id.booking_source_location_button)
    View locationButton;
    @Bind(R.id.booking_source_clear_button)
    View clearButton;
    @Bind(R.id.booking_source_doctor_button)
    Button doctorButton;
    @Bind(R.id.booking_source_doctor_message)
    TextView doctorMessageView;

    /**
     * The label written into the search field when searching by location. Text equal to it is
     * treated as that label rather than as a typed query.
     */
    @BindString(R.string.booking_search_my_location)
    String locationText;

    public BookingSourceScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The presenter must already be registered under SERVICE_NAME in the Mortar scope of the
        // inflating context.
        this.presenter = MortarScope.getScope(context).getService(BookingSourcePresenter.SERVICE_NAME);
        ActivityInjector.obtainComponent(context).inject(this);

        // Row clicks go straight to the presenter with the clicked centre.
        this.adapter = new VaccinationCentreAdapter(presenter::onVaccinationCentreClick);
        this.spanFactory = new SpanFactory(context);
    }

    // Publics
    // ========
    // Lifecycle
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The @Bind fields are null until this call, and the list setup below needs them.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleItemDecorator(getContext(), Views.safeIsRtl(this)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter takes the view before the text subscription starts. RxTextView.textChanges
        // emits the current text as soon as it is subscribed, so the presenter must already hold
        // the view when that first search arrives.
        presenter.takeView(this);
        // Every change updates the buttons at once. The location label is then dropped so
        // displayLocationText does not start a text search. What remains must stay unchanged for
        // 300 ms before it reaches the presenter, so typing "abc" quickly gives one search, for
        // "abc". Empty text is not filtered.
        searchTextSub = RxTextView.textChanges(searchView)
            .doOnNext(this::showLocationOrClearForText)
            .filter(text -> !text.toString().equals(locationText))
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(presenter::onSearchTextChange);

        // Asks for permission as soon as the screen appears. The null callback means the answer is
        // not acted on here.
        requestLocationPermission(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the searches, including one still waiting out the debounce, with the view.
        searchTextSub.unsubscribe();
        presenter.dropView(this);
    }

    // Presenter affected
    public void displayEmpty() {
        viewAnimator.setDisplayedChildId(R.id.booking_source_empty);
    }

    public void displayCentres(List<ListFormattedVaccinationCentre> vaccinationCentres) {
        // The new data is set before the list is switched in, so the list never appears with stale
        // rows.
        adapter.setVaccinationCentres(vaccinationCentres);
        viewAnimator.setDisplayedChildId(R.id.booking_source_recycler);
    }

    public void displayError() {
        viewAnimator.setDisplayedChildId(R.id.booking_source_error);
    }

    /**
     * Shows the doctor message and a button labelled with the given doctor's name.
     */
    public void displayDoctor(String name) {
        // Both views become visible here, and no code in this class hides them again.
        doctorMessageView.setVisibility(VISIBLE);
        doctorButton.setVisibility(VISIBLE);

        Resources res = getResources();
        // Builds two styled parts: "or" in the subhead style, then the message on a new line in
        // the secondary subhead style. popSpan ends the first style before the second starts.
        CharSequence text = new StyledStringBuilder()
            .pushSpan(spanFactory.subhead())
            .append(res.getString(R.string.booking_search_doctor_or))
            .popSpan()
            .pushSpan(spanFactory.subheadSecondary())
            .newLineAppend(res.getString(R.string.booking_search_doctor_message))
            .build();
        doctorMessageView.setText(text);
        doctorButton.setText(name);
    }

    public void displayLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(VISIBLE);
            locationButton.setVisibility(GONE);
            clearButton.setVisibility(GONE);
        } else {
            loadingView.setVisibility(GONE);
            // Once loading ends, an empty field shows the location button and any text shows the
            // clear button. After displayLocationText the field holds the label, so the clear
            // button appears.
            if (TextUtils.isEmpty(searchView.getText().toString())) {
                locationButton.setVisibility(VISIBLE);
                clearButton.setVisibility(GONE);
            } else {
                locationButton.setVisibility(GONE);
                clearButton.setVisibility(VISIBLE);
            }
        }
    }

    public void displayLocationError() {
        new AlertDialog.Builder(getContext())
            .setTitle(R.string.booking_search_loc_error_title)
            .setMessage(R.string.booking_search_loc_error_message)
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }

    public void displayLocationText() {
        // The label still passes through showLocationOrClearForText but is filtered out before it
        // can become a search.
        searchView.setText(locationText);
    }
    // Interactions
    @OnClick(R.id.booking_source_doctor_button)
    void onDoctorClick() {
        presenter.onDoctorClick();
    }

    @OnClick(R.id.booking_source_location_button)
    void onLocationClick() {
        // The presenter is asked to search by location only once permission is held. A refusal
        // shows the error dialog instead.
        requestLocationPermission((permissionsGranted) -> {
            if (permissionsGranted) {
                presenter.onLocationClick();
            } else {
                displayLocationError();
            }
        });
    }

    @OnClick(R.id.booking_source_clear_button)
    void onClearClick() {
        // The empty text passes the filter, so after the debounce the presenter receives an empty
        // search and the location button reappears.
        searchView.setText("");
    }

    @OnClick(R.id.booking_source_search)
    void onSearchClick() {
        // Tapping the field while it shows the location label empties it so the user can type.
        // Typed text is left unchanged.
        if (searchView.getText().toString().equals(locationText)) {
            searchView.setText("");
        }
    }

    /**
     * Runs for every text change, before the debounce. A visible loading indicator overrides the
     * text, as it does in displayLoading.
     */
    final void showLocationOrClearForText(CharSequence text) {
        if (loadingView.getVisibility() == VISIBLE) {
            locationButton.setVisibility(GONE);
            clearButton.setVisibility(GONE);
        } else if (TextUtils.isEmpty(text)) {
            locationButton.setVisibility(VISIBLE);
            clearButton.setVisibility(GONE);
        } else {
            locationButton.setVisibility(GONE);
            clearButton.setVisibility(VISIBLE);
        }
    }

    // Helpers
    // =======
    private void requestLocationPermission(@Nullable LocationPermissionCallback callback) {
        int permissionStatus = ActivityCompat.checkSelfPermission(getContext(),
            Manifest.permission.ACCESS_FINE_LOCATION);
        // When the permission is already held, the callback runs at once on the calling thread and
        // the provider is not used.
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onRequestFinished(true);
            }
        } else {
            permissionProvider.doRequestPermission(new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                (requestCode, permissions, grantResults) -> {
                    if (callback != null) {
                        // An interrupted request delivers empty results
                        callback.onRequestFinished(grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    }
                });
        }
    }

    // Helper interfaces
    // ==================
    interface LocationPermissionCallback {
        /**
         * granted is true only when fine location permission is held.
         */
        void onRequestFinished(boolean granted);
    }

}
