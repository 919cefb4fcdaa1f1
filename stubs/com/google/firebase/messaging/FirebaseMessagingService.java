// Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Receives push messages. A push is delivered by starting the service (action
 * com.google.firebase.MESSAGING_EVENT) with the message's data as the intent's extras; each start
 * hands one RemoteMessage to onMessageReceived on the main thread, then the start is done.
 */
public abstract class FirebaseMessagingService extends Service {

    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Messages come by starts only; the service takes no binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
