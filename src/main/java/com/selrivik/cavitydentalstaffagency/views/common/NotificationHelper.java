/*
 * Wraps a Context to post notifications on one fixed channel, which the constructor registers.
 * getNotification1 returns a Builder preset with title, text, icon, auto-cancel and a tap action
 * that opens MainActivity, so callers can still adjust it. notify then builds it and posts it
 * under the caller's id. The NotificationManager is fetched lazily and shared by both paths.
 */
package com.selrivik.cavitydentalstaffagency.views.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;

/**
 * Posts notifications on Android 8.0 and up through the app's channel, which it creates.
 */
public class NotificationHelper extends ContextWrapper {

    private static final String CHANNEL_ID = "cavity_notifications";
    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        // IMPORTANCE_HIGH lets these notifications pop up; registering an id that already exists
        // does not create a second channel.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    public Notification.Builder getNotification1(String title, String body) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent be sent only once, and FLAG_IMMUTABLE keeps the
        // receiver from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.dental_logo)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    /**
     * Posting again with an id that is still shown replaces that notification instead of adding
     * one.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * Lazily looked up on first use, which here is the constructor, so later calls reuse the same
     * manager.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
