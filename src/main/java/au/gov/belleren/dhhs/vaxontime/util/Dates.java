/*
 * Holds one date calculation: the midpoint of a window set by two periods added to a source date.
 */
package au.gov.belleren.dhhs.vaxontime.util;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;
import org.threeten.bp.temporal.ChronoUnit;

public final class Dates {

    private Dates() {
        throw new AssertionError("No instances");
    }

    public static LocalDate getPeriodsMiddle(LocalDate source, Period start, Period end) {
        final LocalDate windowStart = source.plus(start);
        final LocalDate windowEnd = source.plus(end);

        // Integer division truncates toward zero. With a start of 0 days and an end of 5 days, 5 /
        // 2 gives 2, so the result is source plus 2 days. An end before the start gives a negative
        // half that still lands between the two.
        final long halfDaysBetween = ChronoUnit.DAYS.between(windowStart, windowEnd) / 2;

        return windowStart.plusDays(halfDaysBetween);
    }
}
