// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService of Firebase Instance ID.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Told when the device's token is new. FirebaseInstanceId starts it (action
 * com.google.firebase.INSTANCE_ID_EVENT) when it makes a token; each start runs onTokenRefresh.
 */
public abstract class FirebaseInstanceIdService extends Service {

    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Token events come by starts only; the service takes no binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
