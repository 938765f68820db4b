// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): push
// delivery is not rebuilt here; a test or run delivers a message by calling onMessageReceived /
// onNewToken on the service itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
