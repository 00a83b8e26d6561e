/*
 * On each broadcast it injects itself from the application component, then hands the stored
 * children to the reminder scheduler so their reminders are rebuilt.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Re-schedules the reminders after the device has booted.
 */
public final class BootReceiver extends BroadcastReceiver {

  @Inject ChildStore childStore;
  @Inject ReminderScheduler reminderScheduler;

  @Override public void onReceive(final Context context, final Intent intent) {
      // The system creates receivers, so fields are filled only here; this must run before the
      // scheduler or store is touched, or both are null.
      VaxOnTimeApp.get(context).getComponent().inject(this);
      reminderScheduler.invalidateUsing(childStore);
      Timber.d("Rescheduling reminders after boot completed.");
  }

}
