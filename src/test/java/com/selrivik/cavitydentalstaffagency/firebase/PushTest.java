/*
 * Checks that MyFirebaseMessagingService turns both a data message and a notification message into
 * the same posted notification. receive builds the service, hands it a RemoteMessage made from a
 * Bundle, and reads the notification posted under id 101. assertShown checks the title, the text,
 * and that tapping the notification opens MainActivity.
 */
package com.selrivik.cavitydentalstaffagency.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Hands the message to the app's service and answers the notification it posted. */
    private static Notification receive(Bundle message) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both message kinds are expected under the same notification id, 101.
        return shadowOf(manager).getNotification(101);
    }

    private static void assertShown(Notification n, String title, String text) {
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent's saved intent must target MainActivity, so tapping the notification
        // opens the app's main screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataMessageIsShown() {
        // A data message carries its title and body under the plain keys "title" and "message".
        Bundle data = new Bundle();
        data.putString("title", "Shift offer");
        data.putString("message", "Riverside needs a nurse tomorrow.");
        assertShown(receive(data), "Shift offer", "Riverside needs a nurse tomorrow.");
    }

    @Test
    public void notificationMessageIsShown() {
        Bundle payload = new Bundle();
        // A "gcm.n.e" value of "1" marks the bundle as a notification message, whose title and
        // body sit under the "gcm.n." keys that RemoteMessage reads as its notification part.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Pay run");
        payload.putString("gcm.n.body", "Timesheets are due by the 25th.");
        assertShown(receive(payload), "Pay run", "Timesheets are due by the 25th.");
    }
}
