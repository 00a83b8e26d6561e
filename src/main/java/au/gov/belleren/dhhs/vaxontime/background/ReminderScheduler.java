/*
 * Turns each child's vaccination statuses into dated broadcast alarms that deliver reminder
 * notifications to ReminderReceiver. invalidateUsing loads the children and their statuses off the
 * calling thread. setupReminderSchedule then runs each of the six Reminder rules per status
 * through handleScheduling, which builds the text, makes a PendingIntent, cancels any earlier
 * alarm with that identity and sets a new one only when the rule qualifies. Indigenous children
 * also get a six-month alarm and up to five 30 March alarms. getAlarmId packs child, vaccination
 * and reminder kind into the request code, and cancelReminders relies on the same codes to clear
 * them.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Vaccination;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.schedulers.Schedulers;

@Singleton
public final class ReminderScheduler {

  /**
   * Local-clock hour used for every alarm, so reminders fire at 12:00 on their date.
   */
  public static final int HOUR_OF_NOTIFICATION = 12;

  /**
   * Renders the due start date as day then full month name, for example "5 March", using the
   * device zone read when the class loads.
   */
  private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("d MMMM").withZone(ZoneId.systemDefault());

  private final Context context;
  private final AlarmManager alarmManager;

  @Inject public ReminderScheduler(Application app, AlarmManager alarmManager) {
    this.context = app;
    this.alarmManager = alarmManager;
  }

  public void invalidateUsing(ChildStore childStore) {
    // Only the first emitted child list and the first status list per child are used. Each child
    // is handled separately, and both subscriptions run on the IO scheduler, so alarms are set off
    // the calling thread.
    childStore.children().first().flatMap(Observable::from).subscribeOn(Schedulers.io()).subscribe(child -> {
      childStore.vaccinationStatuses(child.id).first().subscribeOn(Schedulers.io()).subscribe(vaccinationStatuses ->
        setupReminderSchedule(child, vaccinationStatuses));
    });
  }

  /**
   * Cancels every reminder that setupReminderSchedule may have set for this child, by the same
   * request codes and target; the extras play no part in matching.
   */
  public void cancelReminders(Child child, List<Vaccination> vaccinations) {
    Intent timeToGo = new Intent(context, ReminderReceiver.class);
    for (Vaccination vaccination : vaccinations) {
      for (Reminder reminder : Reminder.values()) {
        // Vaccination-based codes carry no indigenous part, which matches the codes
        // generatePendingIntent builds.
        alarmManager.cancel(PendingIntent.getBroadcast(context, getAlarmId(child, vaccination.id, reminder, null),
          timeToGo, PendingIntent.FLAG_CANCEL_CURRENT));
      }
    }
    // Indigenous codes use vaccination id 0 and no Reminder, which matches setupReminderSchedule.
    // They are cancelled whether or not the child is indigenous.
    for (IndigenousReminder indiReminder : IndigenousReminder.values()) {
      alarmManager.cancel(PendingIntent.getBroadcast(context, getAlarmId(child, 0, null, indiReminder),
        timeToGo, PendingIntent.FLAG_CANCEL_CURRENT));
    }
  }

  private void setupReminderSchedule(Child child, List<VaccinationStatus> vaccinationStatuses) {
    Resources res = context.getResources();
    for (VaccinationStatus vaccinationStatus : vaccinationStatuses) {
      handleScheduling(Reminder.ONE_WEEK_BEFORE_START, vaccinationStatus, res);
      handleScheduling(Reminder.ONE_DAY_BEFORE_START, vaccinationStatus, res);
      handleScheduling(Reminder.ONE_WEEK_AFTER_START, vaccinationStatus, res);
      handleScheduling(Reminder.TWO_WEEKS_AFTER_START, vaccinationStatus, res);
      handleScheduling(Reminder.ONE_DAY_AFTER_END, vaccinationStatus, res);
      handleScheduling(Reminder.ONE_DAY_BEFORE_BOOKING, vaccinationStatus, res);
    }
    if (child.indigenous) {
      // Also the lower bound for the 30 March alarms below.
      LocalDate sixMonthsBirthday = child.dateOfBirth.plusMonths(6);
      LocalDate thirtiethMarchAnchor = LocalDate.of(child.dateOfBirth.getYear(), 3, 30);
      Intent timeToGoIndigenous = new Intent(context, ReminderReceiver.class)
        .putExtra(ReminderReceiver.EXTRA_CHILD_ID, child.id)
        .putExtra(ReminderReceiver.EXTRA_NOTIFICATION_TEXT, res.getString(R.string.notification_indigenous_reminder));
      PendingIntent sixMonthsPI = PendingIntent.getBroadcast(context, getAlarmId(child, 0, null, IndigenousReminder.SIX_MONTHS_AFTER_BIRTH),
        timeToGoIndigenous, PendingIntent.FLAG_CANCEL_CURRENT);
      // Cancelling first removes a previously set alarm even when its date has now passed.
      alarmManager.cancel(sixMonthsPI);
      // Strictly after today, so on the six-month day itself no alarm is set, unlike the 30 March
      // check below, which accepts today.
      if (sixMonthsBirthday.isAfter(LocalDate.now())) {
        scheduleReminder(sixMonthsBirthday, sixMonthsPI);
      }
      // Index 0 is the six-month reminder handled above, and indexes 1 to 5 map to 30 March of the
      // birth year plus 0 to 4. Example: for a child born 10 January of year Y, six months falls
      // on 10 July Y, so 30 March Y is skipped and years Y+1 to Y+4 are set unless already past.
      for (int i=1; i<IndigenousReminder.values().length; i++) {
        IndigenousReminder indiReminder = IndigenousReminder.values()[i];
        LocalDate date = thirtiethMarchAnchor.plusYears(i-1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
          getAlarmId(child, 0, null, indiReminder), timeToGoIndigenous, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
        if (!date.isBefore(sixMonthsBirthday) && !date.isBefore(LocalDate.now())) {
          scheduleReminder(date, pendingIntent);
        }
      }
    }
  }

  private void handleScheduling(Reminder reminder, VaccinationStatus vaccinationStatus, Resources res) {
    final String notificationText = getTextFor(reminder, vaccinationStatus, res);
    PendingIntent pendingIntent = generatePendingIntent(reminder, vaccinationStatus, notificationText);
    // Cancelling before the qualify check clears stale alarms for statuses that have since been
    // completed, booked or passed.
    alarmManager.cancel(pendingIntent);
    // qualifies checks the status before calling getDate, so the appointment's booking time is
    // read only for booked statuses.
    if (reminder.qualifies(vaccinationStatus)) {
      scheduleReminder(reminder.getDate(vaccinationStatus), pendingIntent);
    }
  }

  private String getTextFor(Reminder reminder, VaccinationStatus vaccinationStatus, Resources res) {
    String childName = vaccinationStatus.child.name;
    String vaccinationName = vaccinationStatus.vaccination.name;
    // Computed for every reminder, though the after-end and booked messages do not use it.
    String formattedDate = DATE_FORMAT.format(vaccinationStatus.dueDateStart);
    switch (reminder.getMessage()) {
      case R.string.notification_before_start:
        return res.getString(R.string.notification_before_start, childName, vaccinationName, formattedDate);
      case R.string.notification_after_start:
        return res.getString(R.string.notification_after_start, childName, vaccinationName, formattedDate);
      case R.string.notification_after_end:
        return res.getString(R.string.notification_after_end, childName);
      case R.string.notification_booked_tomorrow:
        return res.getString(R.string.notification_booked_tomorrow, childName);
      default:
        // Reached only if a Reminder carries some other string id. All six constants use one of
        // these four.
        throw new IllegalArgumentException("Invalid reminder message.");
    }
  }

  private PendingIntent generatePendingIntent(Reminder reminder, VaccinationStatus vaccinationStatus, String notificationText) {
    Intent timeToGo = new Intent(context, ReminderReceiver.class)
      .putExtra(ReminderReceiver.EXTRA_CHILD_ID, vaccinationStatus.child.id)
      .putExtra(ReminderReceiver.EXTRA_VACCINATION_NAME, vaccinationStatus.vaccination.name)
      .putExtra(ReminderReceiver.EXTRA_NOTIFICATION_TEXT, notificationText);
    // FLAG_CANCEL_CURRENT drops any existing PendingIntent with the same code and target, so the
    // new extras replace the old text instead of being kept.
    return PendingIntent.getBroadcast(context,
      getAlarmId(vaccinationStatus.child, vaccinationStatus.vaccination.id, reminder, null),
      timeToGo, PendingIntent.FLAG_CANCEL_CURRENT);
  }

  private void scheduleReminder(LocalDate date, PendingIntent pendingIntent) {
    // Noon in the device's current zone, converted to epoch milliseconds as AlarmManager.set
    // expects for RTC.
    final Instant notificationDate = date.atTime(HOUR_OF_NOTIFICATION, 0).atZone(ZoneId.systemDefault()).toInstant();
    // RTC does not wake a sleeping device; the alarm is delivered when it next wakes.
    alarmManager.set(AlarmManager.RTC, notificationDate.toEpochMilli(), pendingIntent);
  }

  /**
   * Each notification has a unique PendingIntent, by child, vaccination and reminder type.
   */
  static int getAlarmId(Child child, int vaccinationId, @Nullable Reminder typeOfReminder, @Nullable IndigenousReminder indiReminder) {
    // Vaccination id from bit 10, child id from bit 20, reminder types in the low bits.
    return vaccinationId << 10 | child.id << 20
      | ((typeOfReminder == null ? 0 : (typeOfReminder.ordinal()+1)) << 2)
      | (indiReminder == null ? 0 : (indiReminder.ordinal()+1));
  }

  /**
   * Each constant pairs a date rule, relative to the status's due window or appointment, with the
   * string resource getTextFor formats. Example: a due start on the 15th gives the 8th, 14th, 22nd
   * and 29th for the first four constants.
   */
  enum Reminder {
    ONE_WEEK_BEFORE_START(status -> status.dueDateStart.minus(Period.ofWeeks(1)), R.string.notification_before_start),
    ONE_DAY_BEFORE_START(status -> status.dueDateStart.minus(Period.ofDays(1)), R.string.notification_before_start),
    ONE_WEEK_AFTER_START(status -> status.dueDateStart.plus(Period.ofWeeks(1)), R.string.notification_after_start),
    TWO_WEEKS_AFTER_START(status -> status.dueDateStart.plus(Period.ofWeeks(2)), R.string.notification_after_start),
    ONE_DAY_AFTER_END(status -> status.dueDateEnd.plus(Period.ofDays(1)), R.string.notification_after_end),
    /**
     * Reads the appointment's booking time as a local date, so it is evaluated only where
     * qualifies has already required a booked status.
     */
    ONE_DAY_BEFORE_BOOKING(status -> status.appointment.bookingTime.atZone(ZoneId.systemDefault()).toLocalDate().minusDays(1), R.string.notification_booked_tomorrow);

    private final DateCalculator dateCalculator;

    @StringRes
    private final int message;

    Reminder(DateCalculator dateCalculator, @StringRes int message) {
      this.dateCalculator = dateCalculator;
      this.message = message;
    }

    public LocalDate getDate(VaccinationStatus vaccinationStatus) {
      return dateCalculator.calculate(vaccinationStatus);
    }

    @StringRes
    public int getMessage() {
      return message;
    }

    /**
     * Completed statuses get nothing, and booked statuses get only the booking reminder, which in
     * turn needs a booked status. Otherwise the date must be today or later, so a reminder dated
     * today still qualifies even after noon has passed.
     */
    public boolean qualifies(VaccinationStatus vaccinationStatus) {
      if (vaccinationStatus.status == VaccinationStatus.Status.COMPLETED) {
        return false;
      }
      if (vaccinationStatus.status == VaccinationStatus.Status.BOOKED && this != ONE_DAY_BEFORE_BOOKING) {
        return false;
      }
      if (this == ONE_DAY_BEFORE_BOOKING && vaccinationStatus.status != VaccinationStatus.Status.BOOKED) {
        return false;
      }
      LocalDate today = LocalDate.now();
      LocalDate qualifyingDate = getDate(vaccinationStatus);
      // Make sure that reminder alarm is not already late.
      return today.isBefore(qualifyingDate) || today.isEqual(qualifyingDate);
    }
  }

  /**
   * Order matters: setupReminderSchedule treats ordinal 0 as the six-month reminder and each later
   * ordinal as one more year of 30 March. getAlarmId adds one to the ordinal so none encodes as 0.
   */
  enum IndigenousReminder {
    SIX_MONTHS_AFTER_BIRTH,
    THIRTIETH_MARCH_1,
    THIRTIETH_MARCH_2,
    THIRTIETH_MARCH_3,
    THIRTIETH_MARCH_4,
    THIRTIETH_MARCH_5,
  }

  /**
   * When a vaccine is to be notified for.
   */
  interface DateCalculator {
    LocalDate calculate(VaccinationStatus vaccinationStatus);
  }

}
