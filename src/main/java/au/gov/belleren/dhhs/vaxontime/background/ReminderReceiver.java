/*
 * Reads the message, optional vaccination name and child id from the broadcast extras, builds an
 * intent that opens MainActivity at that child (and at the vaccination if given), and passes it,
 * keyed by child id, to the notification presenter.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.notification.NotificationPresenter;
import au.gov.belleren.dhhs.vaxontime.util.Preconditions;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives a reminder broadcast and notifies the user.
 */
public final class ReminderReceiver extends BroadcastReceiver {

  /**
   * Extra keys; whoever schedules the reminder must put its values under these same strings.
   */
  public static final String EXTRA_NOTIFICATION_TEXT = "notificationText";
  public static final String EXTRA_VACCINATION_NAME = "vaccinationName";
  public static final String EXTRA_CHILD_ID = "childId";

  @Inject NotificationPresenter notificationPresenter;

  @Override public void onReceive(final Context context, final Intent intent) {
    // Must run first; notificationPresenter is null until injected.
    VaxOnTimeApp.get(context).getComponent().inject(this);

    final Bundle bundle = intent.getExtras();
    // The message is required; the vaccination name may be absent.
    String message = Preconditions.checkNotNull(bundle.getString(EXTRA_NOTIFICATION_TEXT), "Message null.");
    String vaccineName = bundle.getString(EXTRA_VACCINATION_NAME);
    // -1 is returned when the extra is missing, so a missing id and an explicit id of -1 both
    // throw below; for example, an intent with only the text extra fails here.
    int childId = bundle.getInt(EXTRA_CHILD_ID, -1);

    if (childId == -1) {
      throw new IllegalArgumentException("Child id was not provided.");
    }

    Timber.d("New reminder: %s", message);

    final Intent activityIntent = new Intent(context, MainActivity.class);
    activityIntent.putExtra(MainActivity.EXTRA_OPEN_AT_CHILD_ID, childId);
    // Left out when null, so MainActivity gets no vaccination extra at all.
    if (vaccineName != null) {
      activityIntent.putExtra(MainActivity.EXTRA_OPEN_AT_VACCINATION, vaccineName);
    }

    // The child id as request code gives each child's notification its own PendingIntent.
    // FLAG_UPDATE_CURRENT replaces its extras with those of the child's newest reminder.
    final PendingIntent pendingIntent = PendingIntent.getActivity(context, childId,
            activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    // The same child id given as the request code is passed along with the notification.
    notificationPresenter.display(childId, pendingIntent, message);
  }
}
