/*
 * Tests the reminders the app schedules and shows for stored children. Storing a child through the
 * app's ChildStore makes the app set RTC alarms at noon in the system zone. Each alarm carries a
 * PendingIntent whose extras hold the child id, the text and, for vaccination reminders, the
 * vaccination name. The helpers read Robolectric's scheduled alarms, filter them by vaccination
 * name (alarms) or by its absence (indigenousAlarms), and find one by its noon trigger time
 * (alarmAt). Other tests fire alarms to post notifications, open screens from the tap intent, and
 * reschedule after a boot broadcast once the process is renewed.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;

import au.gov.belleren.dhhs.vaxontime.background.ReminderReceiver;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import flow.Flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The store comes from the app's own graph, so children put here are the ones the app schedules
   * for.
   */
  private final ChildStore childStore = VaxOnTimeApp.get(app).getComponent().childStore();
  private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(AlarmManager.class);
  private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);

  @Test public void savingAChildSchedulesItsFutureRemindersAtNoon() {
    VaxOnTimeApp.get(app).getComponent().uiPreferences().acceptedTsAndCs().set(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Host.settle();
    activity.findViewById(R.id.home_add_child_button).performClick();
    Host.settle();
    ((EditText) activity.findViewById(R.id.child_name_edit)).setText("Ava");
    activity.findViewById(R.id.child_date_of_birth_input).performClick();
    Host.settle();
    // A birthday one month back leaves the birth vaccination in the past and every later one still
    // ahead.
    LocalDate birthday = LocalDate.now().minusMonths(1);
    Host.pickDate(activity, birthday);
    activity.findViewById(R.id.child_save_button).performClick();

    // Birth is all past; the six later vaccinations each get their five reminders.
    Host.until("30 alarms", () -> alarms(null).size() == 30);
    long now = System.currentTimeMillis();
    for (ScheduledAlarm alarm : alarms(null)) {
      ZonedDateTime time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault());
      assertEquals(12, time.getHour());
      assertEquals(0, time.getMinute());
      // No alarm may lie more than a day before now, though a noon alarm earlier today would still
      // pass.
      assertTrue(alarm.triggerAtTime > now - 86_400_000L);
      assertEquals(AlarmManager.RTC, alarm.type);
    }
    // The 2 months vaccination is due from two months after birth. With a birthday a month ago,
    // its week-before reminder falls about three weeks from now.
    LocalDate dueStart = birthday.plusMonths(2);
    ScheduledAlarm weekBefore = alarmAt(alarms("2 months"), dueStart.minusWeeks(1));
    Intent intent = shadowOf(weekBefore.operation).getSavedIntent();
    // The id is read back from the store because the child was created through the screen, not
    // with a chosen id.
    Child ava = childStore.children().toBlocking().first().get(0);
    assertEquals(ava.id, intent.getIntExtra(ReminderReceiver.EXTRA_CHILD_ID, -1));
    // The due date appears as day and full month name, without a year.
    assertEquals("Ava's 2 months vaccination is due from "
            + dueStart.format(DateTimeFormatter.ofPattern("d MMMM"))
            + ". Now is a good time to book.",
        intent.getStringExtra(ReminderReceiver.EXTRA_NOTIFICATION_TEXT));
    assertEquals(5, alarms("2 months").size());
  }

  /**
   * Booking replaces a vaccination's five reminders with one at noon the day before the
   * appointment. Completing the vaccination removes that one too.
   */
  @Test public void bookingKeepsOnlyTheDayBeforeAndCompletingCancels() {
    Child child = child(1, "Ben", LocalDate.now().minusMonths(1), false);
    childStore.putChild(child);
    Host.until("reminders", () -> alarms("2 months").size() == 5);

    // The booking is ten days out, so the day-before alarm still lies in the future.
    LocalDate bookingDay = LocalDate.now().plusDays(10);
    Child booked = child.buildUpon().putAppointment(new Appointment.Builder().vaccinationName("2 months")
        .bookingTime(bookingDay.atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant()).build()).build();
    childStore.putChild(booked);
    Host.until("booking reminder", () -> alarms("2 months").size() == 1);
    ScheduledAlarm dayBefore = alarmAt(alarms("2 months"), bookingDay.minusDays(1));
    assertEquals("Ben has a vaccination appointment tomorrow.",
        shadowOf(dayBefore.operation).getSavedIntent().getStringExtra(ReminderReceiver.EXTRA_NOTIFICATION_TEXT));

    childStore.putChild(booked.buildUpon().putAppointment(new Appointment.Builder().vaccinationName("2 months")
        .completedDate(LocalDate.now()).build()).build());
    Host.until("no 2 months reminder", () -> alarms("2 months").isEmpty());
    // The other five vaccinations keep their reminders, 30 - 5 = 25.
    assertEquals(25, alarms(null).size());
  }

  /**
   * An indigenous child gets a reminder at six months and one on 30 March in each of the five
   * years from the birth year, keeping only those not before six months and not in the past.
   */
  @Test public void indigenousChildGetsSixMonthAndThirtiethMarchReminders() {
    LocalDate birthday = LocalDate.now().minusMonths(1);
    childStore.putChild(child(1, "Kirra", birthday, true));
    LocalDate sixMonths = birthday.plusMonths(6);
    List<LocalDate> expected = new ArrayList<>();
    expected.add(sixMonths);
    for (int year = 0; year < 5; year++) {
      // For example, a child born in July reaches six months in January. The birth year's March is
      // then dropped, and the next four are kept, giving 5 expected.
      LocalDate march = LocalDate.of(birthday.getYear() + year, 3, 30);
      if (!march.isBefore(sixMonths) && !march.isBefore(LocalDate.now())) expected.add(march);
    }
    // Indigenous reminders carry no vaccination name, which is how indigenousAlarms tells them
    // apart.
    Host.until("indigenous reminders", () -> indigenousAlarms().size() == expected.size());
    String text = app.getString(R.string.notification_indigenous_reminder);
    for (LocalDate date : expected) {
      Intent intent = shadowOf(alarmAt(indigenousAlarms(), date).operation).getSavedIntent();
      assertEquals(text, intent.getStringExtra(ReminderReceiver.EXTRA_NOTIFICATION_TEXT));
      assertEquals(1, intent.getIntExtra(ReminderReceiver.EXTRA_CHILD_ID, -1));
    }
  }

  /**
   * Two children each have five 2 months reminders. Sending every one should leave one
   * notification per child, because each child's later reminder takes the place of the earlier
   * one.
   */
  @Test public void firedReminderPostsOneNotificationPerChild() throws Exception {
    putChildren(2);
    Host.until("reminders", () -> alarms("2 months").size() == 10);

    String lastText = null;
    for (ScheduledAlarm alarm : alarms("2 months")) {
      // send() delivers the saved intent to the receiver. The settle below lets its work finish
      // before anything is counted.
      alarm.operation.send();
      Intent sent = shadowOf(alarm.operation).getSavedIntent();
      // Only child 1's texts are tracked. The last one sent should be what its notification shows.
      if (sent.getIntExtra(ReminderReceiver.EXTRA_CHILD_ID, -1) == 1) {
        lastText = sent.getStringExtra(ReminderReceiver.EXTRA_NOTIFICATION_TEXT);
      }
    }
    Host.settle();
    assertEquals(2, shadowOf(notificationManager).size());
    // The notification is looked up by id 1, the same as the child's id.
    Notification notification = shadowOf(notificationManager).getNotification(1);
    assertEquals(app.getString(R.string.notification_title),
        notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(lastText, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(R.drawable.ic_alarm_white_24dp, notification.getSmallIcon().getResId());
    // The tap intent carries both the child and the vaccination, so MainActivity can open straight
    // at it.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(1, tap.getIntExtra(MainActivity.EXTRA_OPEN_AT_CHILD_ID, -1));
    assertEquals("2 months", tap.getStringExtra(MainActivity.EXTRA_OPEN_AT_VACCINATION));
  }

  @Test public void notificationOpensVaccinationAndBackWalksUp() throws Exception {
    // The flag is set so the activity built from the tap does not stop at Welcome.
    VaxOnTimeApp.get(app).getComponent().uiPreferences().acceptedTsAndCs().set(true);
    childStore.putChild(child(1, "Ava", LocalDate.now().minusMonths(1), false));
    Host.until("reminders", () -> alarms("2 months").size() == 5);
    alarms("2 months").get(0).operation.send();
    Host.settle();
    Intent tap = shadowOf(shadowOf(notificationManager).getNotification(1).contentIntent).getSavedIntent();

    MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof VaccinationScreenView);
    // Three entries are Home, child details and the vaccination, so back walks up through each of
    // them.
    assertEquals(3, Flow.get(activity).getHistory().size());
    assertTrue(Host.texts(activity.findViewById(R.id.toolbar)).contains("2 months"));
    activity.onBackPressed();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof ChildDetailsScreenView);
    activity.onBackPressed();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
  }

  @Test public void notificationReachesTheOpenActivity() {
    VaxOnTimeApp.get(app).getComponent().uiPreferences().acceptedTsAndCs().set(true);
    childStore.putChild(child(1, "Ava", LocalDate.now().minusMonths(1), false));
    // The child must be stored before the activity starts, or the open request could find no such
    // child.
    Host.until("child", () -> !childStore.children().toBlocking().first().isEmpty());
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    Host.settle();
    Intent tap = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_OPEN_AT_CHILD_ID, 1);

    // The copy adds the vaccination to a new intent, leaving tap without it for the second case.
    controller.newIntent(new Intent(tap).putExtra(MainActivity.EXTRA_OPEN_AT_VACCINATION, "4 months"));
    Host.settle();
    assertTrue(Host.screen(controller.get()) instanceof VaccinationScreenView);
    assertEquals(3, Flow.get(controller.get()).getHistory().size());

    // A reminder without a vaccination opens the child.
    controller.newIntent(tap);
    Host.settle();
    assertTrue(Host.screen(controller.get()) instanceof ChildDetailsScreenView);
    assertEquals(2, Flow.get(controller.get()).getHistory().size());
  }

  @Test public void bootReschedulesEveryChild() {
    // Two children give 60 alarms before the simulated restart.
    putChildren(2);
    // The device restarts: its alarms and the app's process are gone.
    for (ScheduledAlarm alarm : alarms(null)) alarmManager.cancel(alarm.operation);
    Host.newProcess();

    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    Host.until("rescheduled", () -> alarms(null).size() == 60);
  }

  /** Stores children 1 to n, born a month ago, one after the other. */
  private void putChildren(int n) {
    for (int id = 1; id <= n; id++) {
      childStore.putChild(child(id, "Child " + id, LocalDate.now().minusMonths(1), false));
      // Each child adds 30 alarms, so the running total is 30 times the id. It is copied to a
      // final local for the lambda.
      int expected = 30 * id;
      // Waiting after each child keeps the count exact before the next is stored.
      Host.until("reminders of child " + id, () -> alarms(null).size() == expected);
    }
  }

  private static Child child(int id, String name, LocalDate birthday, boolean indigenous) {
    return new Child.Builder(id).name(name).dateOfBirth(birthday).indigenous(indigenous).build();
  }

  /** The scheduled reminders of a vaccination, or of all vaccinations when null. */
  private List<ScheduledAlarm> alarms(String vaccinationName) {
    List<ScheduledAlarm> found = new ArrayList<>();
    for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
      String name = shadowOf(alarm.operation).getSavedIntent()
          .getStringExtra(ReminderReceiver.EXTRA_VACCINATION_NAME);
      // Alarms without a vaccination name, the indigenous ones, are never counted, even when null
      // asks for all.
      if (name != null && (vaccinationName == null || vaccinationName.equals(name))) found.add(alarm);
    }
    return found;
  }

  private List<ScheduledAlarm> indigenousAlarms() {
    List<ScheduledAlarm> found = new ArrayList<>();
    for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
      if (!shadowOf(alarm.operation).getSavedIntent().hasExtra(ReminderReceiver.EXTRA_VACCINATION_NAME)) {
        found.add(alarm);
      }
    }
    return found;
  }

  private static ScheduledAlarm alarmAt(List<ScheduledAlarm> alarms, LocalDate date) {
    // Matching is exact: the trigger must equal noon of that date in the system default zone, in
    // epoch milliseconds.
    long noon = date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    for (ScheduledAlarm alarm : alarms) {
      if (alarm.triggerAtTime == noon) return alarm;
    }
    // A missing alarm fails the test here rather than returning null to the caller.
    throw new AssertionError("No alarm at noon on " + date);
  }
}
