/*
 * Builds one display row per child by fetching that child's vaccination statuses from the child
 * store and choosing a single status line from the first case that matches, in a fixed order:
 * overdue count, then latest booking, then next future due period, and otherwise complete. The
 * per-child lookups are merged with flatMap and collected into one list, so row order may differ
 * from input order if the store emits asynchronously. The private helpers each scan the same
 * status list with a blocking observable.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.transforms;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.Pair;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedChild;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.functions.Func1;

/**
 * Takes a list of children, and transforms them for display in a list of children.
 */
public final class ListFormatChildren implements Func1<List<Child>, Observable<List<ListFormattedChild>>> {

    // "Mon 8 Jan @ 12:11 am"
    private final static DateTimeFormatter BOOKING_FORMATTER =
            DateTimeFormatter.ofPattern("EEE d MMM @ hh:mm a").withZone(ZoneId.systemDefault());

    // "8 Jan"
    private final static DateTimeFormatter START_DATE_FORMAT = DateTimeFormatter.ofPattern("d MMM");

    // "8 Jan 2016"
    private final static DateTimeFormatter END_DATE_FORMAT = DateTimeFormatter.ofPattern("d MMM yyyy");

    /**
     * Static factory; the constructor is private, so this is the only way to build the transform.
     */
    public static ListFormatChildren using(Context context, ChildStore childStore) {
        return new ListFormatChildren(context, childStore);
    }

    /**
     * Resources are taken from the context once, at construction, and used for every formatted
     * string.
     */
    private final Resources res;
    private final ChildStore childStore;

    private ListFormatChildren(Context context, ChildStore childStore) {
        res = context.getResources();
        this.childStore = childStore;
    }

    @Override
    public Observable<List<ListFormattedChild>> call(List<Child> children) {
        // first() keeps only the store's first emission for each child, so each child yields
        // exactly one row and the outer list can complete; if the store completes without
        // emitting, first() signals an error instead.
        return Observable
                .from(children)
                .flatMap(child ->
                        childStore
                                .vaccinationStatuses(child.id)
                                .first()
                                .map(vaccinationStatuses -> {
                                    // Don't check for bookings if there are any overdue vaccinations
                                    int overdueCount = overdueCount(vaccinationStatuses);
                                    // The count is passed both as the plural quantity and as the
                                    // format argument, so for example 2 overdue statuses selects
                                    // the plural form and fills in "2".
                                    if (overdueCount > 0) {
                                        String info = res.getQuantityString(R.plurals.child_list_overdue, overdueCount, overdueCount);
                                        return new ListFormattedChild(child, info);
                                    }

                                    // Don't check for future periods if there is a booking
                                    if (hasBooking(vaccinationStatuses)) {
                                        // An Instant carries no zone, so BOOKING_FORMATTER needs
                                        // its system-default zone to render the day and time; the
                                        // result reads like "Mon 8 Jan @ 12:11 am" in device time.
                                        String date = BOOKING_FORMATTER.format(latestBookingTime(vaccinationStatuses));
                                        String info = res.getString(R.string.child_list_booking, date);
                                        return new ListFormattedChild(child, info);
                                    }

                                    // Null here means the list has no FUTURE status, which falls
                                    // through to the complete text.
                                    Pair<LocalDate, LocalDate> period = nextBookingPeriod(vaccinationStatuses);
                                    if (period != null) {
                                        String start = START_DATE_FORMAT.format(period.first);
                                        String end = END_DATE_FORMAT.format(period.second);
                                        String info = res.getString(R.string.child_list_future, start, end);
                                        return new ListFormattedChild(child, info);
                                    }

                                    // If everything is complete, return it with the complete text
                                    return new ListFormattedChild(child, res.getString(R.string.child_list_complete));
                                }))
                .toList();
    }

    /**
     * Counts OVERDUE statuses; an empty list gives 0.
     */
    private static int overdueCount(List<VaccinationStatus> vaccinationStatuses) {
        return Observable
                .from(vaccinationStatuses)
                .filter(vaccinationStatus -> vaccinationStatus.status == VaccinationStatus.Status.OVERDUE)
                .count()
                .toBlocking()
                .single();
    }

    /**
     * Inverts isEmpty on the BOOKED-only stream, so an empty list gives false.
     */
    private static boolean hasBooking(List<VaccinationStatus> vaccinationStatuses) {
        return Observable
                .from(vaccinationStatuses)
                .filter(vaccinationStatus -> vaccinationStatus.status == VaccinationStatus.Status.BOOKED)
                .isEmpty()
                .map(isEmpty -> !isEmpty)
                .toBlocking()
                .single();
    }

    /**
     * "Latest" means the last BOOKED entry in list order; booking times are not compared. It is
     * only called after hasBooking returns true, so last() always has an element here.
     */
    private static Instant latestBookingTime(List<VaccinationStatus> vaccinationStatuses) {
        return Observable
                .from(vaccinationStatuses)
                .filter(vaccinationStatus -> vaccinationStatus.status == VaccinationStatus.Status.BOOKED)
                .last()
                .map(vaccinationStatus -> {
                    // A BOOKED status without an appointment is treated as a broken invariant and
                    // fails hard rather than producing a row.
                    if (vaccinationStatus.appointment == null) {
                        throw new AssertionError("Appointment will never be null for a BOOKED vaccination status.");
                    }
                    return vaccinationStatus.appointment.bookingTime;
                })
                .toBlocking()
                .single();
    }

    /**
     * Picks the first FUTURE status in list order; take(1) followed by singleOrDefault(null)
     * yields null when no FUTURE status exists.
     */
    private static Pair<LocalDate, LocalDate> nextBookingPeriod(List<VaccinationStatus> vaccinationStatuses) {
        return Observable
                .from(vaccinationStatuses)
                .filter(vaccinationStatus -> vaccinationStatus.status == VaccinationStatus.Status.FUTURE)
                .take(1)
                .map(vaccinationStatus -> new Pair<>(
                        vaccinationStatus.dueDateStart, vaccinationStatus.dueDateEnd))
                .toBlocking()
                .singleOrDefault(null);
    }
}
