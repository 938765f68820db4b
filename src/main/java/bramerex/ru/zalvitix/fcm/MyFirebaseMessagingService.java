/*
 * Handles push messages and token refreshes that arrive from Firebase Cloud Messaging. Every
 * incoming message reports its click action to the app's companion, as an empty string when there
 * is none. When a message carries a notification payload, its title and body are shown as a system
 * notification, built on the main thread, that opens MainActivity when tapped. A refreshed
 * registration token is passed to the application object, also on the main thread, and the
 * notification channel is created before each notification so that it exists on Android 8 and
 * later.
 */
package bramerex.ru.zalvitix.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.app.ZalviTixApp;
import bramerex.ru.zalvitix.app.MainActivity;

/**
 * Receives FCM messages and token refreshes and passes both to ZalviTixApp.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Used at once as the channel id, name and description, so this string is what users see as
     * the channel name in system settings.
     */
    private static final String CHANNEL_ID = "MyFirebaseMessagingService.CHANNEL_ID";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String clickAction = "";

        // getClickAction can return null even when a notification payload exists, and data-only
        // messages have no notification at all; both cases end up as an empty string, so
        // notificationReceived never gets null.
        if (remoteMessage.getNotification() != null) clickAction = remoteMessage.getNotification().getClickAction();
        if (clickAction == null) clickAction = "";

        // Called for every message before any logging or display, data-only messages included.
        ZalviTixApp.Companion.notificationReceived(clickAction);

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Message Notification title: " + remoteMessage.getNotification().getTitle());

            // Building and posting the notification is handed to the main thread; the runnable
            // reads the title and body from remoteMessage again when it runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
                }
            });
        }

    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String messageBody) {
        // Creating a channel whose id already exists does not add a second channel, so calling
        // this before each notification still leaves just one.
        createNotificationChannel();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead of
        // stacking them under a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification reuses one PendingIntent
        // and replaces its extras; Android 12 and later require the mutability flag to be set
        // explicitly.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
                intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1 means each new message replaces the previous notification instead of
        // adding another, so at most one of these is visible.
        notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token");

        // Hand the FCM registration token over to the app.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // The token is stored on the main thread, matching how ZalviTixApp is otherwise touched
        // from this service.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((ZalviTixApp) getApplication()).setFcmToken(token);
            }
        });
    }

    private void createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = MyFirebaseMessagingService.CHANNEL_ID;
            String description = MyFirebaseMessagingService.CHANNEL_ID;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(MyFirebaseMessagingService.CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
