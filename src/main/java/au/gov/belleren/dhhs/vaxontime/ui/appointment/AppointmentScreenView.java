/*
 * Draws the appointment screen and hands user actions to AppointmentPresenter, which it takes from
 * the Mortar scope of its context. The presenter calls the display methods to redraw. Each one
 * first hides every state-dependent button, then shows only those the state needs, so buttons from
 * the previous state do not linger. Dialling, opening a website and adding a calendar event go out
 * through intents. The booking time is picked with a date dialog followed by a time dialog, and
 * the result goes back to the presenter.
 */
package au.gov.belleren.dhhs.vaxontime.ui.appointment;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityInjector;
import au.gov.belleren.dhhs.vaxontime.ui.misc.SpanFactory;
import au.gov.belleren.dhhs.vaxontime.ui.misc.StyledStringBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import mortar.MortarScope;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import timber.log.Timber;

public class AppointmentScreenView extends ScrollView {
    /**
     * Used with ButterKnife.apply to hide each view of stateDependentViews in one call.
     */
    private static final ButterKnife.Action<View> GONE = (view, index) -> view.setVisibility(View.GONE);

    @Inject
    FragmentManager fragmentManager;

    @Bind(R.id.appointment_provider)
    TextView locationView;

    @Bind(R.id.appointment_booking)
    TextView bookingView;

    @Bind(R.id.appointment_call)
    View callButton;

    @Bind(R.id.appointment_website)
    View websiteButton;

    @Bind(R.id.appointment_calendar)
    View addToCalendarButton;

    @Bind(R.id.appointment_clear)
    View clearButton;

    @Bind(R.id.appointment_mark_booked_button)
    View markBookedButton;

    @Bind(R.id.appointment_save_button)
    View saveButton;

    /**
     * Same six ids as the single button fields, gathered so the display methods can hide them
     * together.
     */
    @Bind({
            R.id.appointment_call,
            R.id.appointment_website,
            R.id.appointment_calendar,
            R.id.appointment_clear,
            R.id.appointment_mark_booked_button,
            R.id.appointment_save_button
    })
    List<View> stateDependentViews;

    private final SpanFactory spanFactory;
    private final AppointmentPresenter presenter;

    public AppointmentScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActivityInjector.obtainComponent(context).inject(this);
        // The scope must hold the presenter under SERVICE_NAME, the name
        // AppointmentPresenter.getServiceName returns.
        this.presenter = MortarScope.getScope(context)
                .getService(AppointmentPresenter.SERVICE_NAME);
        this.spanFactory = new SpanFactory(context);
    }

    @SuppressWarnings("ResourceType")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for inflation, since the child views do not exist before onFinishInflate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Mortar's takeView leads to the presenter's onLoad, which draws the first state; dropView
        // on detach releases the view again.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    public void displayDoctor(String name) {
        String subtitle = getResources().getString(R.string.appointment_doctor_address_text);
        populateLocationView(name, subtitle);
    }

    public void displayLocation(String name, String address) {
        populateLocationView(name, address);
    }

    public void displayEmptyBooking(@Nullable String phone, @Nullable String website) {
        // Starts with every button hidden; in this state only call, website and mark-as-booked may
        // come back.
        ButterKnife.apply(stateDependentViews, GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Zero ids remove the edit icon; relative drawables from API 17 follow the layout
            // direction, while older versions use plain left and right.
            bookingView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            bookingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        CharSequence text = new StyledStringBuilder()
                .pushSpan(spanFactory.subhead())
                .append(getResources().getString(R.string.appointment_empty_booking))
                .build();
        bookingView.setText(text);
        // Not clickable with no booking, so onBookingClick cannot reach the presenter with a null
        // time.
        bookingView.setClickable(false);

        displayPhone(phone);
        displayWebsite(website);

        markBookedButton.setVisibility(VISIBLE);
    }

    public void displayBooking(String timeString, @Nullable String phone,
            @Nullable String website) {
        // Same reset as the empty state; here calendar, clear and save come back instead of
        // mark-as-booked.
        ButterKnife.apply(stateDependentViews, GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Shows the edit icon on the end side of the booking text, which is the tap target
            // that reopens the picker.
            bookingView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_edit_grey_600_24dp, 0);
        } else {
            bookingView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_edit_grey_600_24dp, 0);
        }


        CharSequence text = new StyledStringBuilder()
                .pushSpan(spanFactory.title())
                .append(getResources().getString(R.string.appointment_booking_time_title))
                .popSpan()
                .pushSpan(spanFactory.subheadSecondary())
                .newLineAppend(timeString)
                .build();
        bookingView.setText(text);
        bookingView.setClickable(true);

        displayPhone(phone);
        displayWebsite(website);

        addToCalendarButton.setVisibility(VISIBLE);
        clearButton.setVisibility(VISIBLE);
        saveButton.setVisibility(VISIBLE);
    }

    public void addToCalendar(Instant time, String childName, @Nullable String addrStr) {
        Resources res = getResources();

        // The event runs one hour from the booking: a begin of 1,000,000 ms gives an end of
        // 4,600,000 ms.
        long beginTime = time.toEpochMilli();
        long endTime = time.plus(Duration.ofHours(1)).toEpochMilli();
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE,
                        res.getString(R.string.appointment_calendar_title, childName))
                .putExtra(CalendarContract.Events.DESCRIPTION,
                        res.getString(R.string.appointment_calendar_desc, childName))
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        // The location extra is left out for a null or empty address rather than sent blank.
        if (!TextUtils.isEmpty(addrStr)) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, addrStr);
        }

        try {
            // ACTION_INSERT opens a calendar app's new-event form with these fields filled, and
            // the user still confirms it there.
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) { // No calendar app to add the event
            // With no calendar app, the click only logs a warning and the user sees nothing.
            Timber.w(e, "No app can add the appointment to a calendar.");
        }
    }

    private void populateLocationView(String title, String subtitle) {
        // Puts the title on the first line in one style and the subtitle on the next line in a
        // secondary style.
        CharSequence text = new StyledStringBuilder()
                .pushSpan(spanFactory.title())
                .append(title)
                .popSpan()
                .pushSpan(spanFactory.subheadSecondary())
                .newLineAppend(subtitle)
                .build();
        locationView.setText(text);
    }

    private void displayPhone(@Nullable String phone) {
        // With no number, the button stays hidden from the reset in the display method.
        if (!TextUtils.isEmpty(phone)) {
            callButton.setVisibility(VISIBLE);
            // Each redraw subscribes again; the click observable installs the button's click
            // listener, so the newest subscription replaces the last one and dials the current
            // number.
            RxView.clicks(callButton).subscribe(
                aVoid -> {
                    // A tel: URI with ACTION_DIAL opens the dialler with the number filled in,
                    // without placing the call.
                    Uri number = Uri.parse("tel:" + phone);
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_DIAL, number));
                    } catch (ActivityNotFoundException e) { // No app available to dial
                        // Shows an error dialog whose single OK button just closes it.
                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.appointment_call_error_title)
                                .setMessage(R.string.appointment_call_error_message)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
            });
        }
    }

    private void displayWebsite(@Nullable String website) {
        if (!TextUtils.isEmpty(website)) {
            websiteButton.setVisibility(VISIBLE);
            RxView.clicks(websiteButton).subscribe(
                    aVoid -> {
                        // Same replace-on-resubscribe pattern as displayPhone; the URI is the
                        // stored string as it stands.
                        Uri uri = Uri.parse(website);
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    });
        }
    }

    /**
     * These package methods are the click targets the view binder wires by id, and each forwards
     * to the presenter with no work of its own.
     */
    @OnClick(R.id.appointment_save_button)
    /* package */ void onSaveClick() {
        presenter.onSaveClick();
    }

    @OnClick(R.id.appointment_provider)
    /* package */ void onProviderClick() {
        presenter.onProviderClick();
    }

    @OnClick(R.id.appointment_booking)
    /* package */ void onBookingClick() {
        presenter.onBookingTimeClick();
    }

    @OnClick(R.id.appointment_calendar)
    /* package */ void onCalendarAddClick() {
        presenter.onCalendarAddClick();
    }

    @OnClick(R.id.appointment_clear)
    /* package */ void onClearClick() {
        presenter.onClearClick();
    }

    @OnClick(R.id.appointment_mark_booked_button)
    /* package */ void onMarkedAsBookedClick() {
        presenter.onMarkAsBookedClick();
    }

    public void displayBookingTimeDialog(Instant initialTime) {
        // Calendar.getInstance uses the default zone, so the fields read below are the device's
        // local date and time of initialTime.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(initialTime.toEpochMilli());
        DatePickerDialog dateDialog = DatePickerDialog.newInstance(
                (view, year, month, day) -> {
                    // The picker's month is zero-based like Calendar.MONTH: picking March gives 2,
                    // which becomes LocalDate month 3.
                    LocalDate date = LocalDate.of(year, /* zero-indexed */ month + 1, day);

                    // The time dialog opens only after a date is chosen, so cancelling the date
                    // step leaves the booking unchanged; the false argument asks for 12-hour mode.
                    TimePickerDialog timeDialog = TimePickerDialog.newInstance(
                            (radialPickerLayout, hourOfDay, minute, second) -> {
                                // The local date and time become an Instant in the system zone,
                                // the same zone the presenter formats with.
                                Instant time = date.atTime(hourOfDay, minute, second)
                                        .atZone(ZoneId.systemDefault())
                                        .toInstant();
                                presenter.onBookingTimeSelected(time);
                            },
                            now.get(Calendar.HOUR_OF_DAY),
                            now.get(Calendar.MINUTE),
                            false);

                    // Both dialogs close when the activity pauses instead of being kept across the
                    // pause.
                    timeDialog.dismissOnPause(true);
                    timeDialog.show(fragmentManager, "TimePickerDialog");
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dateDialog.dismissOnPause(true);
        dateDialog.show(fragmentManager, "DatePickerDialog");
    }
}
