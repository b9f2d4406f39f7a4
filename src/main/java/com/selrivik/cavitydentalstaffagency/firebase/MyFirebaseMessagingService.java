/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived copies a title and body from either the notification payload or the data map
 * into the title and alert fields. sendMyNotification then reads title from that field, so it must
 * run after the fields are set. On Android 8.0 and later the notification is built through
 * NotificationHelper; on older versions it is built here, with a tap action that opens
 * MainActivity.
 */
package com.selrivik.cavitydentalstaffagency.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;
import com.selrivik.cavitydentalstaffagency.views.common.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Shared between onMessageReceived and sendMyNotification; each message overwrites both, and a
     * key missing from the payload leaves the field null.
     */
    String alert, title;
    NotificationHelper notificationHelper;

    private static final String TAG = "MyFirebaseMsgService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry title and text in the payload
        if (remoteMessage.getNotification() == null) {
            // A data message with an empty map produces no notification at all.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> notification = remoteMessage.getData();
                // The data payload must use the keys "message" and "title"; a missing key yields
                // null, and that text is left blank on the notification.
                alert = notification.get("message");
                title = notification.get("title");
                sendMyNotification(alert);
            }
        } else {
            // Notification payloads reach this callback while the app is in the foreground; in the
            // background the system displays them itself.
            alert = remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();
            sendMyNotification(alert);
        }
    }



    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        Log.e(TAG, "Refreshed token: " + token);



        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }

    private void sendMyNotification(String Body) {
        // Android 8.0 (API 26) requires a notification channel, which is why the newer path goes
        // through NotificationHelper while the older path builds the notification directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationHelper = new NotificationHelper(this);
            Notification.Builder builder = notificationHelper.getNotification1(title, Body);

            // If the helper returns null, nothing is shown for this message.
            if (builder != null) {
                // The fixed id 101 means each new message replaces the previous notification
                // instead of stacking.
                notificationHelper.notify(101, builder);
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity and removes any activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once, and the request code is always
            // 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.dental_logo)
                            .setColor(getResources().getColor(R.color.colorAccent))
                            .setContentTitle(title)
                            .setContentText(Body)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 0 makes each notification on older devices replace the one before it.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }



    /**
     * Runs when pending messages were dropped before delivery; only the base behaviour applies and
     * nothing is refetched.
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Sets up a MediaPlayer to loop the default alarm tone on the alarm stream.
     */
    public void getSound() {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // If the sound cannot be loaded, the exception is printed and the method carries on.
            mediaPlayer.setDataSource(this, sound);
        } catch (IOException e) {
            e.printStackTrace();
        }
        final AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The stream type only takes effect if it is set before prepare().
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        try {
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
