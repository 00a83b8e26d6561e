/*
 * A list-row view that shows one vaccination status as an icon, the vaccination's name as title,
 * and a subtitle holding a date, a booking time or a due-date range. The icon and the subtitle are
 * each chosen by a switch on the same status values. Child views are bound only once inflation
 * finishes, so bindTo can be used only after onFinishInflate has run.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public final class VaccinationStatusItemView extends FrameLayout {
    /**
     * The range start leaves out the year, which only the end shows: in an English locale 3 March
     * formats as "3 Mar" here and 5 April as "5 Apr 2017" below.
     */
    private static final DateTimeFormatter DUE_DATE_FORMAT_START =
            DateTimeFormatter.ofPattern("d LLL");
    private static final DateTimeFormatter DUE_DATE_FORMAT_END =
            DateTimeFormatter.ofPattern("d LLL yyyy");
    /**
     * An Instant carries no zone, so the formatter needs one to print fields such as day or hour;
     * the system zone is read once, when the class loads. "hh" is a zero-padded 12-hour clock and
     * "a" adds AM or PM.
     */
    private static final DateTimeFormatter BOOKING_TIME_FORMAT =
            DateTimeFormatter.ofPattern("EEEE d MMMM @ hh:mm a")
                    .withZone(ZoneId.systemDefault());

    @Bind(R.id.vaccination_status_icon) ImageView iconView;
    @Bind(R.id.vaccination_status_title) TextView titleView;
    @Bind(R.id.vaccination_status_subtitle) TextView subtitleView;

    @SuppressWarnings("unused")
    public VaccinationStatusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bound children exist only after inflation, so binding here keeps iconView, titleView
        // and subtitleView null until this point.
        ButterKnife.bind(this);
    }

    /**
     * Glide loads the drawable resource id chosen by getIcon into iconView, and dontTransform
     * leaves the image untransformed.
     */
    public void bindTo(VaccinationStatus vaccinationStatus) {
        Glide.with(getContext())
                .load(getIcon(vaccinationStatus))
                .dontTransform()
                .into(iconView);

        titleView.setText(vaccinationStatus.vaccination.name);
        subtitleView.setText(getSubtitleString(vaccinationStatus));
    }

    /**
     * COMPLETED reads appointment.completedDate and BOOKED reads appointment.bookingTime, so those
     * statuses need an appointment. OVERDUE and FUTURE use the status's own due-date range, with
     * different string resources.
     */
    private String getSubtitleString(VaccinationStatus vaccinationStatus) {
        Resources res = getResources();

        switch (vaccinationStatus.status) {
            case COMPLETED:
                LocalDate completedDate = vaccinationStatus.appointment.completedDate;
                return res.getString(R.string.vaccination_list_completed,
                        DUE_DATE_FORMAT_END.format(completedDate));
            case BOOKED:
                Instant bookingTime = vaccinationStatus.appointment.bookingTime;
                // A booking uses the formatted time directly, with no string resource around it.
                return BOOKING_TIME_FORMAT.format(bookingTime);
            case OVERDUE:
                String overdueStart = DUE_DATE_FORMAT_START.format(vaccinationStatus.dueDateStart);
                String overdueEnd = DUE_DATE_FORMAT_END.format(vaccinationStatus.dueDateEnd);
                return res.getString(R.string.vaccination_list_overdue, overdueStart, overdueEnd);
            case FUTURE:
                String futureStart = DUE_DATE_FORMAT_START.format(vaccinationStatus.dueDateStart);
                String futureEnd = DUE_DATE_FORMAT_END.format(vaccinationStatus.dueDateEnd);
                return res.getString(R.string.vaccination_list_future, futureStart, futureEnd);
        }
        // Any status value without a case above falls through to here.
        throw new IllegalArgumentException("Provided vaccination status does not match any known types.");
    }

    @DrawableRes
    private int getIcon(VaccinationStatus vaccinationStatus) {
        switch (vaccinationStatus.status) {
            case COMPLETED:
                return R.drawable.ic_solid_done_green_500_24px;
            case BOOKED:
                return R.drawable.ic_event_available_grey_600_24dp;
            case OVERDUE:
                return R.drawable.ic_error_red_500_24dp;
            case FUTURE:
                return R.drawable.ic_outline_grey_600_24px;
        }
        throw new IllegalArgumentException("Provided vaccination status does not match any known types.");
    }
}
