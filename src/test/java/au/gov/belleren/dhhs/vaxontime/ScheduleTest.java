/*
 * Robolectric tests that open a child from the home list, check the rows of the child details list
 * by vaccination status, open one vaccination screen, and mark that dose completed and then unmark
 * it. Each test builds the child with Child.Builder, hands it to Host.homeWith, then clicks rows
 * by adapter position. Every expected date string is rebuilt from the birth date with the
 * formatters below, so the tests hold on whatever day they run. The last test also reads the
 * ChildStore back, to check that the change made on screen reached storage.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Child details rows by status, the Vaccination screen, mark and unmark completed. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
  /**
   * The list rows give a due window as SHORT for its start and SHORT_YEAR for its end, joined by
   * an en dash, so only the end carries the year.
   */
  private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("d MMM");
  private static final DateTimeFormatter SHORT_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy");
  /**
   * The vaccination screen uses full month names and joins the two ends with a plain hyphen,
   * unlike the list rows.
   */
  private static final DateTimeFormatter LONG = DateTimeFormatter.ofPattern("d MMMM");
  private static final DateTimeFormatter LONG_YEAR = DateTimeFormatter.ofPattern("d MMMM yyyy");

  @Test public void childDetailsShowsThePhotoThenOneRowPerVaccinationByStatus() {
    // Born five months and one day ago, so the 4-month window (4 to 5 months after birth) ended
    // yesterday and shows as overdue, while the 6-month window is still ahead.
    LocalDate born = LocalDate.now().minusMonths(5).minusDays(1);
    // 86400 seconds puts the booking one day ahead, so the 2-month dose shows as booked, not as
    // due.
    Instant booking = Instant.now().plusSeconds(86400);
    MainActivity activity = Host.homeWith(new Child.Builder(1).name("Ada").dateOfBirth(born)
        .putAppointment(new Appointment.Builder().vaccinationName("Birth").completedDate(born.plusDays(1)).build())
        .putAppointment(new Appointment.Builder().vaccinationName("2 months").bookingTime(booking).build())
        .build());
    // Position 0 of the home list is the only child stored.
    Host.clickRow(activity, R.id.home_recycler, 0);

    Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    assertEquals("Ada", toolbar.getTitle());
    // The subtitle is the birth date with the full month name in the default locale, followed by
    // the year.
    assertEquals(born.getDayOfMonth() + " " + born.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault())
        + " " + born.getYear(), toolbar.getSubtitle());
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.child_details_recycler);
    // One photo row at position 0, then seven vaccination rows at positions 1 to 7.
    assertEquals(8, list.getAdapter().getItemCount());
    assertTrue(row(list, 0) instanceof ImageView);

    assertRow(row(list, 1), "Birth", "Done " + SHORT_YEAR.format(born.plusDays(1)),
        R.drawable.ic_solid_done_green_500_24px);
    // A booked row shows the booking instant in the system zone, with weekday and 12-hour time.
    assertRow(row(list, 2), "2 months", DateTimeFormatter.ofPattern("EEEE d MMMM @ hh:mm a")
        .withZone(ZoneId.systemDefault()).format(booking), R.drawable.ic_event_available_grey_600_24dp);
    // Overdue window: 4 to 5 months after birth, which ended yesterday.
    assertRow(row(list, 3), "4 months", "Overdue: was due " + SHORT.format(born.plusMonths(4)) + " – "
        + SHORT_YEAR.format(born.plusMonths(5)), R.drawable.ic_error_red_500_24dp);
    assertRow(row(list, 4), "6 months", "Due " + SHORT.format(born.plusMonths(6)) + " – "
        + SHORT_YEAR.format(born.plusMonths(7)), R.drawable.ic_outline_grey_600_24px);
    // Unlike the earlier one-month windows, the 4-year window spans three months.
    assertRow(row(list, 7), "4 years", "Due " + SHORT.format(born.plusYears(4)) + " – "
        + SHORT_YEAR.format(born.plusYears(4).plusMonths(3)), R.drawable.ic_outline_grey_600_24px);
  }

  @Test public void vaccinationScreenShowsTheDoseAndFindOutMoreOpensTheBrowser() {
    // Born one month ago, so the 2-month dose is ahead and has no appointment.
    LocalDate born = LocalDate.now().minusMonths(1);
    MainActivity activity = Host.homeWith(new Child.Builder(1).name("Ada").dateOfBirth(born).build());
    Host.clickRow(activity, R.id.home_recycler, 0);
    // Position 2 is the 2-month dose: 0 is the photo and 1 is Birth.
    Host.clickRow(activity, R.id.child_details_recycler, 2);

    assertTrue(Host.screen(activity) instanceof VaccinationScreenView);
    assertEquals("2 months", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    // On this screen the label and the window sit on separate lines.
    assertEquals("Due\n" + LONG.format(born.plusMonths(2)) + " - " + LONG_YEAR.format(born.plusMonths(3)),
        text(activity, R.id.vaccination_date_text));
    // Unbooked buttons shown and unmark hidden, because the dose has no appointment.
    assertButtons(activity, View.VISIBLE, View.GONE);
    // The image's Glide model is a colour resource here, not a drawable.
    assertEquals(R.color.colorPrimaryDark, Host.glideModel((ImageView) activity.findViewById(R.id.vaccination_image)));
    String description = text(activity, R.id.vaccination_description);
    assertTrue(description, description.contains("Ada needs"));
    // Blank lines between bullets are collapsed first, so each element is one bullet; exactly
    // three are expected.
    String[] things = text(activity, R.id.vaccination_things_to_remember).replace("\n\n", "\n").split("\n");
    assertEquals(3, things.length);
    for (String thing : things) assertTrue(thing, thing.startsWith("• "));

    Spanned inoculations = (Spanned) ((TextView) activity.findViewById(R.id.vaccination_inoculations)).getText();
    assertTrue(inoculations.toString().contains("Pertussis (whooping cough)\nHaemophilus influenzae type b\nPolio"));
    // The first StyleSpan found must be italic and must cover just the genus and species words,
    // checked after trimming.
    StyleSpan italic = inoculations.getSpans(0, inoculations.length(), StyleSpan.class)[0];
    assertEquals(android.graphics.Typeface.ITALIC, italic.getStyle());
    assertEquals("Haemophilus influenzae", inoculations.subSequence(
        inoculations.getSpanStart(italic), inoculations.getSpanEnd(italic)).toString().trim());

    activity.findViewById(R.id.vaccination_find_out_more_link).performClick();
    // Lets the click's work run before the started activity is read.
    Host.settle();
    Intent browser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("https", browser.getData().getScheme());
  }

  @Test public void markCompletedWithThePickerMovesTheNextDoseAndUnmarkUndoesIt() {
    // Born 3 months and 10 days ago: the 2-month window closed 10 days ago, and the 4-month window
    // opens about 20 days from now.
    LocalDate born = LocalDate.now().minusMonths(3).minusDays(10);
    MainActivity activity = Host.homeWith(new Child.Builder(1).name("Ada").dateOfBirth(born).build());
    Host.clickRow(activity, R.id.home_recycler, 0);
    Host.clickRow(activity, R.id.child_details_recycler, 2);

    // Opens a date picker, in which Host.pickDate chooses today.
    activity.findViewById(R.id.vaccination_unbooked_completed_button).performClick();
    Host.settle();
    LocalDate today = LocalDate.now();
    Host.pickDate(activity, today);
    // Waits for the text to start with "Done", then checks its full form.
    Host.until("completed", () -> text(activity, R.id.vaccination_date_text).startsWith("Done"));
    assertEquals("Done\n" + LONG_YEAR.format(today), text(activity, R.id.vaccination_date_text));
    assertButtons(activity, View.GONE, View.VISIBLE);
    // The store now holds today as the completion date of the "2 months" appointment.
    assertEquals(today, store().blockingChild(1).appointments.get("2 months").completedDate);

    // Back returns to the child details list, where the rows are checked again.
    activity.onBackPressed();
    Host.settle();
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.child_details_recycler);
    assertRow(row(list, 2), "2 months", "Done " + SHORT_YEAR.format(today),
        R.drawable.ic_solid_done_green_500_24px);
    // After the 2-month dose is completed today, the 4-month window starts four weeks later. That
    // is later than birth plus 4 months, about 20 days away, so the window moves; it still lasts
    // one month.
    LocalDate gapEnd = today.plusWeeks(4);
    assertEquals("Due " + SHORT.format(gapEnd) + " – " + SHORT_YEAR.format(gapEnd.plusMonths(1)),
        ((TextView) row(list, 3).findViewById(R.id.vaccination_status_subtitle)).getText().toString());

    // Reopens the 2-month dose, now done, whose screen shows the unmark button.
    Host.clickRow(activity, R.id.child_details_recycler, 2);
    activity.findViewById(R.id.vaccination_unmark_completed_button).performClick();
    Host.until("due again", () -> text(activity, R.id.vaccination_date_text).startsWith("Due"));
    // Unmarking brings back the window of 2 to 3 months after birth.
    assertEquals("Due\n" + LONG.format(born.plusMonths(2)) + " - " + LONG_YEAR.format(born.plusMonths(3)),
        text(activity, R.id.vaccination_date_text));
    assertButtons(activity, View.VISIBLE, View.GONE);
    // The child had no other appointment, so unmarking leaves the map empty; the appointment is
    // removed, not just cleared.
    assertTrue(store().blockingChild(1).appointments.isEmpty());
  }

  /**
   * Reads the ChildStore from the application's component, to check what the screens saved.
   */
  private static ChildStore store() {
    return VaxOnTimeApp.get(RuntimeEnvironment.getApplication()).getComponent().childStore();
  }

  /**
   * Scrolling makes the RecyclerView bind the holder of a row that may lie off screen; until then
   * findViewHolderForAdapterPosition returns null, so the helper waits for it.
   */
  private static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    Host.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * The row's texts must be exactly the title and then the subtitle, and the status icon's Glide
   * model must be the given drawable.
   */
  private static void assertRow(View row, String title, String subtitle, int icon) {
    assertEquals(Arrays.asList(title, subtitle), Host.texts(row));
    assertEquals(icon, Host.glideModel((ImageView) row.findViewById(R.id.vaccination_status_icon)));
  }

  /**
   * The booked container is always expected hidden, because none of these tests opens a booked
   * dose.
   */
  private static void assertButtons(Activity activity, int unbooked, int unmark) {
    assertEquals(unbooked, activity.findViewById(R.id.vaccination_unbooked_button_container).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.vaccination_booked_button_container).getVisibility());
    assertEquals(unmark, activity.findViewById(R.id.vaccination_unmark_completed_button).getVisibility());
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
