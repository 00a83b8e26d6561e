/*
 * Builds and posts a system tray notification for one child, using the application context for the
 * title string, colour and notification manager. Each display call posts a single notification
 * keyed by the child's id.
 */
package au.gov.belleren.dhhs.vaxontime.ui.notification;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import au.gov.belleren.dhhs.vaxontime.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Displays Android system tray notifications.
 */
@Singleton
public final class NotificationPresenter {

    /**
     * The Application is held here, so this singleton never keeps a screen's context alive.
     */
    private final Context context;

    private final NotificationManagerCompat notificationManager;

    @Inject
    NotificationPresenter(Application app) {
        this.context = app;
        // Obtained once and reused for every display call.
        this.notificationManager = NotificationManagerCompat.from(context);
    }

    public void display(int childId, PendingIntent pendingIntent,
            String message) {
        // The title is the same for every notification; only the message varies.
        String title = context.getString(R.string.notification_title);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(message);

        // BigTextStyle lets a long message expand. DEFAULT_ALL asks for the default sound,
        // vibration and lights. Auto-cancel clears the notification once its content intent is
        // tapped.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setStyle(style)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_alarm_white_24dp)
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .build();

        // The child id doubles as the notification id, so a second notification for the same child
        // replaces the first.
        notificationManager.notify(childId, notification);
    }

}
