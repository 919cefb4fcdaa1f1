/*
 * Handles incoming push data messages for the driver app. onMessageReceived logs each data pair,
 * picks the message text, then branches on the type field. New-request types bundle the pickup
 * details and open a request screen at once. Cancellation, payment and assignment types update the
 * session or the pool-trip tables, then either broadcast locally to a visible screen or post a
 * notification. Anything else posts a notification that opens MainActivity. sendNotification
 * builds the tap target with a back stack, sets up a high-importance channel on Android O and
 * later, and posts the notification. The pool helpers keep the session pointing at the next
 * incomplete pool trip after one is cancelled.
 */
package com.dranorex.driver.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;

import com.common.utils.Logger;
import com.common.utils.SessionManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.NewRequestActivity;
import com.dranorex.driver.ui.activity.SplashActivity;
import com.dranorex.driver.ui.activity.booking.BookingUpcomingTripActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchNewRequestActivity;
import com.dranorex.driver.ui.activity.pool.PoolNewRequestActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Reassigned at the start of each message. The pool helpers read it, so they only work after
     * onMessageReceived has set it.
     */
    SessionManager mPrefsHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        mPrefsHelper = new SessionManager(getApplicationContext());
        String message = "";
        String title = getString(R.string.app_name);

        Map<String, String> extras = remoteMessage.getData();
        Set<String> extrasKey = extras.keySet();

        // Logs every data key and value, including trip and location fields.
        Iterator<String> itr = extrasKey.iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            Logger.Error(key + "=>>" + extras.get(key));
        }
        if (extras.containsKey("text")) {
            message = extras.get("text");
        }
        // Checked after text, so when both keys are present message wins: text=A and message=B
        // shows B. With neither key, the body stays empty and the title is the app name.
        if (extras.containsKey("message")) {
            message = extras.get("message");
        }
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        Bundle lResponse = new Bundle();
        // With CLEAR_TOP, if MainActivity is already in the task, the screens above it are closed
        // when it is opened.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A second SessionManager alongside mPrefsHelper; the non-pool cases below use this one.
        final SessionManager session = new SessionManager(this);
        // Without a type key, the else branch posts the same generic notification as the default
        // case.
        if (extras.containsKey("type")) {
            switch (extras.get("type")) {
                case "ride_request":
                    // The server's trip_id travels as ride_id. Any missing key becomes a null
                    // entry in the bundle.
                    lResponse.putString("ride_id", extras.get("trip_id"));
                    lResponse.putString("pickup_location", extras.get("pickup_location"));
                    lResponse.putString("pickup_latitude", extras.get("pickup_latitude"));
                    lResponse.putString("pickup_longitude", extras.get("pickup_longitude"));
                    lResponse.putString("est_fare", extras.get("est_fare"));
                    lResponse.putString("distance", extras.get("distance"));
                    lResponse.putString("request_time_out", extras.get("request_time_out"));
                    // A null intent gives the notification the shared empty content intent, and
                    // the next line opens the request screen itself.
                    sendNotification(getApplicationContext(), message, title, null);
                    NewRequestActivity.launch(getBaseContext(), lResponse);
                    break;
                // Same bundle as ride_request; only the target screen differs. A new field must
                // therefore be added to all three request cases.
                case "dispatch_ride_request":
                    lResponse.putString("ride_id", extras.get("trip_id"));
                    lResponse.putString("pickup_location", extras.get("pickup_location"));
                    lResponse.putString("pickup_latitude", extras.get("pickup_latitude"));
                    lResponse.putString("pickup_longitude", extras.get("pickup_longitude"));
                    lResponse.putString("est_fare", extras.get("est_fare"));
                    lResponse.putString("distance", extras.get("distance"));
                    lResponse.putString("request_time_out", extras.get("request_time_out"));
                    sendNotification(getApplicationContext(), message, title, null);
                    DispatchNewRequestActivity.launch(getBaseContext(), lResponse);
                    break;
                case "pool_ride_request":
                    lResponse.putString("ride_id", extras.get("trip_id"));
                    lResponse.putString("pickup_location", extras.get("pickup_location"));
                    lResponse.putString("pickup_latitude", extras.get("pickup_latitude"));
                    lResponse.putString("pickup_longitude", extras.get("pickup_longitude"));
                    lResponse.putString("est_fare", extras.get("est_fare"));
                    lResponse.putString("distance", extras.get("distance"));
                    lResponse.putString("request_time_out", extras.get("request_time_out"));
                    sendNotification(getApplicationContext(), message, title, null);

                    PoolNewRequestActivity.launch(getBaseContext(), lResponse);
                    break;
                case "ride_cancelled":
                    // The session is reset before anyone is told, so a screen reacting to the
                    // broadcast already sees no trip.
                    session.setNewRequestScreen(false);
                    session.clearTrip();
                    Intent intentBroadcast = new Intent("cancel_trip_broadcast");
                    intentBroadcast.putExtra("message", message);
                    // A visible screen gets the cancel broadcast and no notification. Otherwise
                    // only the notification appears, with no broadcast.
                    if (YelowTaxiApp.isActivityVisible())
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
                    else {
                        sendNotification(getApplicationContext(), message, title, mainActivityIntent);
                    }
                    break;
                case "pool_ride_cancelled":
                    // parseInt throws NumberFormatException if trip_id is missing or not numeric,
                    // before any cleanup or notice happens.
                    deleteTripFromDb(Integer.parseInt(extras.get("trip_id")));
                    // Order matters here. Rows are deleted first so the cancelled trip cannot be
                    // picked as current, and the status lookup then uses the trip id just saved.
                    saveCurrentTripInSession();
                    setTripStatusFromDB(mPrefsHelper.getCurrentTripId());

                    Intent cancelIntent = new Intent("cancel_trip_broadcast");
                    cancelIntent.putExtra("message", message);
                    if (YelowTaxiApp.isActivityVisible())
                        LocalBroadcastManager.getInstance(this).sendBroadcast(cancelIntent);
                    else {
                        // When no screen is visible, a tap on this notification goes through
                        // SplashActivity rather than MainActivity.
                        Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
                        sendNotification(getApplicationContext(), message, title, splashIntent);
                    }
                    break;
                case "payment_done":
                    session.setNewRequestScreen(false);
                    session.clearTrip();
                    // Unlike the cancel cases, the payment broadcast and the notification are both
                    // sent regardless of visibility.
                    Intent paymentIntent = new Intent("payment_done_broadcast");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(paymentIntent);
                    sendNotification(getApplicationContext(), message, title, mainActivityIntent);
                    break;
                case "ride_assign":
                    // The trip payload is passed through as one unparsed string.
                    lResponse.putString("trip", extras.get("trip"));
                    if (YelowTaxiApp.isActivityVisible()) {
                        Intent intentUpcomingBroadcast = new Intent("trip_assigned_broadcast");
                        intentUpcomingBroadcast.putExtras(lResponse);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentUpcomingBroadcast);
                    } else {
                        Intent bookingInitialize = new Intent(this,BookingUpcomingTripActivity.class);
                        // Added before both putExtras calls, so the notification intent and the
                        // broadcast below both carry isFromNotification=true.
                        lResponse.putBoolean("isFromNotification",true);
                        bookingInitialize.putExtras(lResponse);
                        sendNotification(getApplicationContext(), message, title, bookingInitialize);

                        // Sent even when no screen is visible, under a different action than the
                        // visible case uses.
                        Intent intentUpcomingBroadcast = new Intent("trip_assigned_upcoming_screen_broadcast");
                        intentUpcomingBroadcast.putExtras(lResponse);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentUpcomingBroadcast);
                    }

                    break;
                case "add_to_wallet":
                    Intent walletIntent = new Intent(this, MainActivity.class);
                    Bundle walletBundle = new Bundle();
                    // MainActivity reads isForWallet and opens the wallet screen.
                    walletBundle.putBoolean("isForWallet",true);
                    walletIntent.putExtras(walletBundle);
                    walletIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sendNotification(getApplicationContext(), message, title, walletIntent);
                    break;

                default:
                    // Unknown types land here and get isFromPush=true for MainActivity.
                    Intent newIntent = new Intent(this, MainActivity.class);
                    Bundle newBundle = new Bundle();
                    newBundle.putBoolean("isFromPush",true);
                    newIntent.putExtras(newBundle);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sendNotification(getApplicationContext(), message, title, newIntent);
            }
        } else {
            Intent newIntent = new Intent(this, MainActivity.class);
            Bundle newBundle = new Bundle();
            newBundle.putBoolean("isFromPush",true);
            newIntent.putExtras(newBundle);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sendNotification(getApplicationContext(), message, title, newIntent);
        }
    }

    /**
     * Posts one notification. The given intent, if any, becomes the tap target, placed on top of a
     * back stack built from MainScreenActivity's declared parents.
     */
    private void sendNotification(Context mContext, String message, String title, Intent intent) {

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(mContext)
                .addParentStack(MainScreenActivity.class);
        PendingIntent pendingIntent;
        if (intent != null) {
            taskStackBuilder.addNextIntent(intent);

            // Each notification uses its own request code, so a newer pending intent does not
            // replace the extras of an earlier one. FLAG_ONE_SHOT lets
            // it fire once.
            pendingIntent = taskStackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Every request-screen notification shares request code 0 and an empty Intent, and
            // FLAG_UPDATE_CURRENT reuses that one pending intent.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // The long time is cast to int before dividing by 1000, so the id stays the same for about
        // a second. A notification posted with an id already shown replaces the earlier one.
        int notificationId = (int) System.currentTimeMillis() / 1000;

        NotificationManager notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder lBuilder;
        // The two branches differ only in the small icon. getNotificationIcon returns
        // ic_notification on every API level that reaches this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lBuilder = new Notification.Builder(mContext).setContentTitle(title).setContentText(message).setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L}).setSmallIcon(getNotificationIcon())
                    .setAutoCancel(true).setStyle(new Notification.BigTextStyle().bigText(message)).setSound(sound);
        } else {
            lBuilder = new Notification.Builder(mContext).setContentTitle(title).setContentText(message).setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L}).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText(message)).setSound(sound);
        }
        // From Android O, the channel's own importance, light and vibration settings apply, and
        // the builder's vibrate pattern is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // The channel id is fixed per app name, so each call re-registers the same channel.
            // Android then only updates its name and description, here the latest message, and
            // keeps the importance and vibration set the first time.
            String id = name + "_remote";
            String description = message;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
            lBuilder.setChannelId(id);
        }
        notificationManager.notify(notificationId, lBuilder.build());
    }

    private int getNotificationIcon() {
        // API 21 is Lollipop, the same bound that sendNotification checks.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= 21);
        return useWhiteIcon ? R.drawable.ic_notification : R.mipmap.ic_launcher;
    }

    /**
     * Removes the trip from both pool tables by trip_id. A trip with no rows deletes nothing.
     */
    private void deleteTripFromDb(int tripId) {
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, "trip_id=?", new String[]{String.valueOf(tripId)});
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, "trip_id=?", new String[]{String.valueOf(tripId)});
    }

    private void saveCurrentTripInSession() {
        // Takes the first incomplete pool order by sort_order. The LIMIT is appended to the sort
        // clause because this query call has no limit argument.
        Cursor cursor = getApplicationContext().getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null, "completed=?", new String[]{"N"}, "sort_order LIMIT 1");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int tripId = cursor.getInt(cursor.getColumnIndex("trip_id"));
            mPrefsHelper.saveCurrentTripID(tripId);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // No incomplete pool order is left, so the pool trip data in the session is cleared.
            mPrefsHelper.clearTripForPool();
        }
    }

    private void setTripStatusFromDB(int tripId) {
        // Stays 0 when the trip has no detail row, so 0 is the screen value saved in that case.
        int status = 0;
        Cursor cursor = getApplicationContext().getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, null, "trip_id=?", new String[]{String.valueOf(tripId)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Only the first matching detail row is read.
            status = cursor.getInt(cursor.getColumnIndex("status"));
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        mPrefsHelper.saveTripScreen(status);
    }
}
