/*
 * Runs as a sticky foreground service that tracks the driver's position and keeps a realtime
 * Socket.IO link to the server while the user is logged in. Each fix from the fused location
 * provider goes to onLocationChanged, which writes it to a GeoFire node in Firebase, checks
 * whether the pickup point is within range, logs the step distance in the local trip-location
 * table and, paced by a counter, emits it over the socket or falls back to an HTTP call. Socket
 * events from the server update session state, post EventBus events to screens, open request
 * screens or raise notifications. EventBus events from screens go the other way as socket emits,
 * or come back as a SocketError event when the socket is down. The session (trip screen, current
 * trip id, pool flag, stored request data) is the state shared with the screens, and
 * onStartCommand must run first because it creates the session, the Firebase reference and the
 * socket that the other paths use.
 */
package com.dranorex.driver.service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.common.utils.Logger;
import com.common.utils.SessionManager;
import com.common.utils.Utils;
import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.database.DbConstants;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.ui.activity.DropOffActivity;
import com.dranorex.driver.ui.activity.NewRequestActivity;
import com.dranorex.driver.ui.activity.SplashActivity;
import com.dranorex.driver.ui.activity.TripPickupActivity;
import com.dranorex.driver.ui.activity.pool.PoolDropOffActivity;
import com.dranorex.driver.ui.activity.pool.PoolNewRequestActivity;
import com.dranorex.driver.ui.activity.pool.PoolTripPickupActivity;
import com.dranorex.driver.ui.models.NewRequestModel;
import com.dranorex.driver.ui.models.TripLocation;
import com.dranorex.driver.utils.AppSession;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle: onStartCommand sets everything up and may run many times, the location callback and
 * socket listeners do the ongoing work, onDestroy tears it all down, and onTaskRemoved schedules a
 * restart of the service one second after the task is swiped away.
 */
public class PingService extends Service {

    /**
     * Created in setUpLocationService; the same client serves the periodic update request, the
     * one-off last-location read and the removal of updates in onDestroy.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Holds 5000 ms; setUpLocationService passes it to sendPingOnTimeBase when the session holds
     * no current trip (trip id -1).
     */
    private static final int ONE_MINUTE = 5000;
    /**
     * Built once in sendPingOnTimeBase and then kept, so each removeLocationUpdates call, there
     * and in onDestroy, targets the same callback object that was registered.
     */
    LocationCallback locationCallback;
    private final int DEFAULT_FREQUENCY = 5000;
    /**
     * Assigned in onStartCommand and read by nearly every method and socket listener; listeners
     * created earlier read this field, so after a later start command they see the new instance.
     */
    private SessionManager session;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Reference to the node named by the common company name; the driver's entry is the child
     * keyed by firebase_driver_id, written by GeoFire and removed on disconnect or in onDestroy.
     */
    private DatabaseReference mFirebaseDatabase;
    /**
     * Created once by initSocket and reused across start commands; the emit helpers and EventBus
     * handlers check that it is non-null and connected before emitting.
     */
    private Socket mSocket;
    /**
     * Mirrors Firebase's .info/connected value through the listener from checkFirebaseConnection;
     * updateLocationInSocket reports it to the server as "2" when true and "1" when false.
     */
    private boolean isFirebaseConnected;
    /**
     * Paces socket location updates: a fix is emitted only when this value is a multiple of 30. It
     * steps by 5 per fix, wraps to 0 after passing 60, and is reset to 0 on every socket connect.
     */
    private int countForLocationSendInSocket = 0;
    /**
     * Kept so checkFirebaseConnection registers the listener only once and onDestroy can detach
     * exactly that listener.
     */
    private ValueEventListener firebaseConnectionListener;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service lives only as a started service.
        return null;
    }

    /**
     * Called for every start request, not just the first, so each step here either guards against
     * repeating itself (Firebase listener, socket, bus registration) or replaces the earlier setup
     * (session, location request).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.Error("OnStartOn Start command Flag " + flags + " Start id " + startId);
        // A partial wake lock keeps the CPU running during setup; its timeout of 10 * 60 * 1000 =
        // 600,000 ms (ten minutes) frees it even if the release at the end is never reached.
        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Chat Service");
        wakeLock.acquire(10 * 60 * 1000L);
        // Foreground status is requested before the rest of setup, so the ongoing notification is
        // shown even if a later step throws.
        startForegroundNotification();
        // Registers the .info/connected listener on the first start only; repeated start commands
        // return early inside the method.
        checkFirebaseConnection();
        // A new session object is made on each start command.
        session = new SessionManager(getApplicationContext());
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference(Utils.COMMON_COMPANY_NAME);
        // Queues a removal that the Firebase server runs when this client's connection drops, so
        // the driver's GeoFire entry does not outlive the connection; the key falls back to 0 when
        // no firebase_driver_id is stored.
        mFirebaseDatabase.child(String.valueOf(session.getDataByKey("firebase_driver_id", 0))).onDisconnect().removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                Logger.Error("On Firebase Disconnect Remove Driver");
            }
        });
        // Starts location updates and the socket; when location permission is missing it calls
        // stopSelf and returns, yet the bus registration below still happens and is undone in
        // onDestroy.
        setUpLocationService();
        // EventBus throws when the same subscriber is registered twice, which repeated start
        // commands would otherwise cause.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
        wakeLock.release();
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // passed on that restart can be null.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // Does no setup; everything is built in onStartCommand, so the fields stay null until the
        // first start command arrives.
        Logger.Error("OnStartOnCreate");
    }

    /**
     * Handles every fix, both from the location callback and once from getLastLocation. A
     * logged-out user stops the service instead; any exception in the body is printed and
     * swallowed, so one bad session value does not stop later fixes from being handled.
     */
    public void onLocationChanged(Location location) {
        try {
            if (AppSession.isUserLoggedIn(session)) {
                if (mFirebaseInstance != null) {
                    // GeoFire stores the fix under the driver's id inside the company node, the
                    // same child that onStartCommand queues for removal on disconnect and
                    // onDestroy removes.
                    GeoFire geoFire = new GeoFire(mFirebaseDatabase);
                    geoFire.setLocation(String.valueOf(session.getDataByKey("firebase_driver_id", 0)), new GeoLocation(location.getLatitude(), location.getLongitude()), new GeoFire.CompletionListener() {
                        @Override
                        public void onComplete(String key, DatabaseError error) {
                            if (error != null) {
                                Logger.Error("GeoFire : " + error);
                            } else {
                                Logger.Error("GeoFire : " + "Success");
                            }
                        }
                    });
                }
                // Values sent when there is no active trip or no destination: both trip ids 0 and
                // a remaining distance of 0.
                int currentTripId = 0;
                int nextTripId = 0;
                double remainingDistance = 0;
                // Pool trips take their own path: the pool arrival check, distance logging on
                // every fix, and a socket update with no next trip id or remaining distance.
                if (session.isPoolRequest()) {
                    // The pickup check runs only while the trip screen is 3; a match sets it to 4,
                    // so later fixes skip the check.
                    if (session.getTripScreen() == 3) {
                        checkForArrivedAtPickupForPool(location);
                    }
                    saveDistanceToDBForPool(location);
                    // With the counter at 0, 30 or 60 the fix goes to the socket; other fixes only
                    // reach GeoFire and the local table.
                    if (countForLocationSendInSocket % 30 == 0) {
                        updateLocationInSocketForPool(location, session.getCurrentTripId());
                    }
                } else {
                    if (session.getTripScreen() == 3) {
                        checkForArrivedAtPickup(location);
                    }
                    // Non-pool trips log distance only while the session's save-location flag is
                    // set.
                    if (session.isSaveLocation()) {
                        saveDistanceToDB(location);
                    }
                    // A trip screen of -1 leaves both trip ids and the remaining distance at 0.
                    if (session.getTripScreen() != -1) {
                        currentTripId = session.getCurrentTripId();
                        nextTripId = session.getNextTripID();
                        // A destination latitude of "-1" means none is stored; otherwise
                        // remainingDistance is the straight-line distance in meters to the stored
                        // destination, e.g. about 1200 for a fix 1.2 km away.
                        if (!session.getCurrentTripDestinationLat().equalsIgnoreCase("-1")) {
                            Location driverLocation = new Location("DropOff Location");
                            driverLocation.setLatitude(Double.parseDouble(session.getCurrentTripDestinationLat()));
                            driverLocation.setLongitude(Double.parseDouble(session.getCurrentTripDestinationLong()));
                            remainingDistance = location.distanceTo(driverLocation);
                        }
                    }
                    if (countForLocationSendInSocket % 30 == 0) {
                        updateLocationInSocket(location, currentTripId, remainingDistance, nextTripId);
                    }
                }

                // The counter values seen at the checks run 0, 5, ..., 60 and then 0 again, so in
                // each run of 13 fixes three are sent (at 0, 30 and 60), and the one at 60 and the
                // following one at 0 go out on back-to-back fixes.
                countForLocationSendInSocket += 5;
                if (countForLocationSendInSocket > 60) {
                    countForLocationSendInSocket = 0;
                }
            } else {
                // Logged out: stopping the service leads to onDestroy, which removes the GeoFire
                // entry, the socket and the location updates.
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads ride_id, the pickup coordinates and arriving_radius, all stored as strings, from the
     * saved new-request JSON. Inside the radius it sets trip screen 4, tells screens through
     * DriverArriving and emits Arriving with the token, trip id, company id and base URL. A
     * missing key or unparsable number before the distance test leaves the session unchanged.
     */
    private void checkForArrivedAtPickup(Location location) {
        try {
            JSONObject jsonObject = new JSONObject(session.getNewRequestData());
            LatLng pickUpLatLng = new LatLng(Double.parseDouble(jsonObject.getString("pickup_latitude")), Double.parseDouble(jsonObject.getString("pickup_longitude")));
            boolean isDriverArriving = isDriverArriving(location, pickUpLatLng, Double.parseDouble(jsonObject.getString("arriving_radius")));
            if (isDriverArriving) {
                session.saveTripScreen(4);
                Events.DriverArriving sendDriverArrived = new Events.DriverArriving("");
                GlobalBus.getBus().post(sendDriverArrived);
                // The screen change and the bus event happen even when the socket is down; only
                // the Arriving emit is skipped then, and since the screen is now 4 later fixes do
                // not repeat it.
                if (mSocket != null && mSocket.connected()) {
                    JSONObject data = new JSONObject();
                    data.put("trip_id", jsonObject.getString("ride_id"));
                    // company_id comes from the session and defaults to the common company id.
                    data.put("company_id", session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));
                    mSocket.emit("Arriving", session.getToken(), data.toString(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same proximity test as checkForArrivedAtPickup, but it also writes status 4 to the current
     * trip's pool detail row and emits PArriving instead of Arriving.
     */
    private void checkForArrivedAtPickupForPool(Location location) {
        try {
            JSONObject jsonObject = new JSONObject(session.getNewRequestData());
            LatLng pickUpLatLng = new LatLng(Double.parseDouble(jsonObject.getString("pickup_latitude")), Double.parseDouble(jsonObject.getString("pickup_longitude")));
            boolean isDriverArriving = isDriverArriving(location, pickUpLatLng, Double.parseDouble(jsonObject.getString("arriving_radius")));
            if (isDriverArriving) {
                session.saveTripScreen(4);
                // Storing the status in the pool table lets setTripStatusFromDB restore trip
                // screen 4 if another pool trip is cancelled later.
                updateTripData(session.getCurrentTripId());
                Events.DriverArriving sendDriverArrived = new Events.DriverArriving("");
                GlobalBus.getBus().post(sendDriverArrived);
                if (mSocket != null && mSocket.connected()) {
                    JSONObject data = new JSONObject();
                    data.put("trip_id", jsonObject.getString("ride_id"));
                    data.put("company_id", session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));
                    mSocket.emit("PArriving", session.getToken(), data.toString(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Appends the fix to the trip-location table, with the distance column holding the step in
     * meters from the newest stored row.
     */
    private void saveDistanceToDB(Location location) {
        // LIMIT 1 is appended to the sort clause, so the query returns only the row with the
        // highest key, of whichever trip; moveToLast on that single row selects it.
        String sortOrderTripID = DbConstants.TABLE_KEY_ID + " DESC LIMIT 1";
        Cursor cursor = getApplicationContext().getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, null, null, sortOrderTripID);
        // Stays 0 when the table is empty or the query returns null, so the first stored fix
        // carries distance 0.
        double distance = 0.0f;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            double prevLat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double prevLong = cursor.getDouble(cursor.getColumnIndex("longitude"));
            Location previousLocation = new Location("Prev Location");
            previousLocation.setLatitude(prevLat);
            previousLocation.setLongitude(prevLong);
            // distanceTo gives meters; two fixes 0.0001 degrees of latitude apart give roughly 11
            // m.
            distance = location.distanceTo(previousLocation);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        // The row is tagged with the session's current trip id, converted to a string.
        TripLocation tripLocation = new TripLocation(String.valueOf(session.getCurrentTripId()), location.getLatitude(), location.getLongitude());
        ContentValues values = new ContentValues();
        values.put("trip_id", tripLocation.getTripID());
        values.put("latitude", tripLocation.getLatitude());
        values.put("longitude", tripLocation.getLongitude());
        values.put("distance", distance);
        getApplicationContext().getContentResolver().insert(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, values);
        Logger.Error("Trip Location Added to DB");
    }

    /**
     * Same steps as saveDistanceToDB; the pool branch calls it on every fix without checking the
     * save-location flag.
     */
    private void saveDistanceToDBForPool(Location location) {
        String sortOrderTripID = DbConstants.TABLE_KEY_ID + " DESC LIMIT 1";
        Cursor cursor = getApplicationContext().getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, null, null, sortOrderTripID);
        double distance = 0.0f;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            double prevLat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double prevLong = cursor.getDouble(cursor.getColumnIndex("longitude"));
            Location previousLocation = new Location("Prev Location");
            previousLocation.setLatitude(prevLat);
            previousLocation.setLongitude(prevLong);
            distance = location.distanceTo(previousLocation);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        TripLocation tripLocation = new TripLocation(String.valueOf(session.getCurrentTripId()), location.getLatitude(), location.getLongitude());
        ContentValues values = new ContentValues();
        values.put("trip_id", tripLocation.getTripID());
        values.put("latitude", tripLocation.getLatitude());
        values.put("longitude", tripLocation.getLongitude());
        values.put("distance", distance);
        getApplicationContext().getContentResolver().insert(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, values);
        Logger.Error("Trip Location Added to DB");
    }

    /**
     * Runs when the user removes the app's task. It schedules this service to start again 1000 ms
     * later through a one-shot PendingIntent with request code 1 on the ELAPSED_REALTIME clock,
     * which does not wake a sleeping device.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.Error("On Task Removed with " + rootIntent.getDataString());
        Intent restartService = new Intent(getApplicationContext(), this.getClass());
        // Setting the package keeps the restart intent within this app.
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI = PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
        if (mSocket != null && mSocket.connected()) {
            try {
                Logger.Error("On disconnected");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.Error("Error On disconnected");
            }
        }

        Logger.Error("On Task Remove Ends");
        super.onTaskRemoved(rootIntent);
    }


    /**
     * Unregisters from the bus first so no screen event reaches a socket being torn down, then
     * removes the driver's Firebase entry, disconnects the socket, stops location updates and
     * detaches the connection listener. A failing step skips the remaining steps in the try, but
     * super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        Logger.Error("Service On Destroy");
        if (GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().unregister(this);
        }
        try {
            if (mFirebaseDatabase != null) {
                // Removes the entry directly, since the queued on-disconnect removal runs only
                // when the connection drops.
                mFirebaseDatabase.child(String.valueOf(session.getDataByKey("firebase_driver_id", 0))).removeValue();
            }
            if (mSocket != null && mSocket.connected()) {
                mSocket.disconnect();
            }
            if (fusedLocationProviderClient != null && locationCallback != null) {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
            if (firebaseConnectionListener != null) {
                FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(firebaseConnectionListener);
                firebaseConnectionListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.Error("on Unbound");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.Error("OnRebind");
        super.onRebind(intent);
    }

    /**
     * Either fine or coarse permission is enough; with neither, the service stops itself before
     * any socket is created or updates are requested.
     */
    private void setUpLocationService() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return;
        }
        // The socket is built once; later start commands reuse it and only re-request location
        // updates.
        if (mSocket == null) {
            initSocket();
        }
        getLastLocation();
        // A current trip (id other than -1) uses 2500 ms, otherwise ONE_MINUTE (5000 ms). The
        // choice is made only here, so the rate changes only on the next start command.
        if (session.getCurrentTripId() != -1) {
            sendPingOnTimeBase(2500);
        } else {
            sendPingOnTimeBase(ONE_MINUTE);
        }
    }

    /**
     * Requests high-accuracy updates with interval timeInterval / 8 and fastest interval
     * timeInterval; integer division gives 312 ms and 2500 ms during a trip, and 625 ms and 5000
     * ms otherwise.
     */
    private void sendPingOnTimeBase(int timeInterval) {
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(timeInterval / 8);
        mLocationRequest.setFastestInterval(timeInterval);
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            };
        }
        // Removing the earlier registration first leaves a single active request after repeated
        // start commands.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        // Results arrive on the looper of the calling thread, here the main thread that runs
        // onStartCommand.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Parses the server's request JSON with Gson and copies the trip fields, all as strings, into
     * the bundle for the request screen; the key names match those that checkForArrivedAtPickup
     * reads from the stored request data.
     */
    private void launchNewRequestScreen(String tripData) {
        Gson gson = new Gson();
        Type t = new TypeToken<NewRequestModel>() {
        }.getType();
        NewRequestModel newRequestModel = gson.fromJson(tripData, t);
        Bundle data = new Bundle();
        data.putString("ride_id", String.valueOf(newRequestModel.getTrip().getTripId()));
        data.putString("drop_off_location", newRequestModel.getTrip().getDropoffLocation());
        data.putString("pickup_location", newRequestModel.getTrip().getPickupLocation());
        data.putString("pickup_latitude", newRequestModel.getTrip().getPickupLatitude());
        data.putString("pickup_longitude", newRequestModel.getTrip().getPickupLongitude());
        data.putString("est_fare", String.valueOf(newRequestModel.getTrip().getFare()));
        data.putString("distance", String.valueOf(newRequestModel.getTrip().getDistance()));
        data.putString("duration", String.valueOf(newRequestModel.getTrip().getDuration()));
        data.putString("request_time_out", newRequestModel.getTrip().getRequestTimeOut());
        data.putString("arriving_radius", String.valueOf(newRequestModel.getTrip().getArriving_radius()));
        NewRequestActivity.launch(getBaseContext(), data);
    }

    /**
     * Same mapping as launchNewRequestScreen, but it opens the pool request screen.
     */
    private void launchPoolNewRequestScreen(String tripData) {
        Gson gson = new Gson();
        Type t = new TypeToken<NewRequestModel>() {
        }.getType();
        NewRequestModel newRequestModel = gson.fromJson(tripData, t);
        Bundle data = new Bundle();
        data.putString("ride_id", String.valueOf(newRequestModel.getTrip().getTripId()));
        data.putString("drop_off_location", newRequestModel.getTrip().getDropoffLocation());
        data.putString("pickup_location", newRequestModel.getTrip().getPickupLocation());
        data.putString("pickup_latitude", newRequestModel.getTrip().getPickupLatitude());
        data.putString("pickup_longitude", newRequestModel.getTrip().getPickupLongitude());
        data.putString("est_fare", String.valueOf(newRequestModel.getTrip().getFare()));
        data.putString("distance", String.valueOf(newRequestModel.getTrip().getDistance()));
        data.putString("duration", String.valueOf(newRequestModel.getTrip().getDuration()));
        data.putString("request_time_out", newRequestModel.getTrip().getRequestTimeOut());
        data.putString("arriving_radius", String.valueOf(newRequestModel.getTrip().getArriving_radius()));
        PoolNewRequestActivity.launch(getBaseContext(), data);
    }


    /**
     * With a connected socket it emits updateLocation (room "<company name>-<driver id>",
     * coordinates, epoch seconds, current trip id, remaining meters, next trip id, company id)
     * followed by updateConnection with the Firebase state. Otherwise it posts the position over
     * HTTP and, if a socket exists, asks it to connect, so a later paced fix can go over the
     * socket again.
     */
    private void updateLocationInSocket(Location location, int currentTripId, double remainingDistance, int nextTripID) {
        if (mSocket != null && mSocket.connected()) {
            // Dividing milliseconds by 1000 gives whole epoch seconds, e.g. 1234567 ms becomes
            // 1234.
            long currentTimestamp = Calendar.getInstance().getTimeInMillis() / 1000;
            Logger.Error("On Event updateLocation : " + Utils.COMMON_COMPANY_NAME + "-" + String.valueOf(session.getDataByKey("firebase_driver_id", 0)) +
                    "  " + location.getLatitude() + "  " + location.getLongitude() + "  " + currentTimestamp + " " + currentTripId + " " + remainingDistance + " " + nextTripID);

            mSocket.emit("updateLocation", Utils.COMMON_COMPANY_NAME + "-" + String.valueOf(session.getDataByKey("firebase_driver_id", 0)),
                    location.getLatitude(), location.getLongitude(), currentTimestamp, currentTripId, remainingDistance, nextTripID, Utils.COMMON_COMPANY_ID);
            Logger.Error("On Event update Connection : " + String.valueOf(session.getDataByKey("firebase_driver_id", 0)) + "  " + (isFirebaseConnected ? "2" : "1"));
            mSocket.emit("updateConnection", String.valueOf(session.getDataByKey("firebase_driver_id", 0)), (isFirebaseConnected ? "2" : "1"), Utils.COMMON_COMPANY_ID);
        } else {
            API_SendLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            if (mSocket != null && !mSocket.connected()) {
                mSocket.connect();
            }
        }
    }

    /**
     * Pool variant: it always sends 0.0 remaining distance and 0 as next trip id, skips
     * updateConnection, and does nothing when the socket is down, with no HTTP fallback and no
     * connect call.
     */
    private void updateLocationInSocketForPool(Location location, int currentTripId) {
        if (mSocket != null && mSocket.connected()) {
            long currentTimestamp = Calendar.getInstance().getTimeInMillis() / 1000;
            Logger.Error("On Event updateLocation : " + Utils.COMMON_COMPANY_NAME + "-" + String.valueOf(session.getDataByKey("firebase_driver_id", 0)) +
                    "  " + location.getLatitude() + "  " + location.getLongitude() + "  " + currentTimestamp + " " + currentTripId + " " + 0.0 + " " + 0);

            mSocket.emit("updateLocation", Utils.COMMON_COMPANY_NAME + "-" + String.valueOf(session.getDataByKey("firebase_driver_id", 0)),
                    location.getLatitude(), location.getLongitude(), currentTimestamp, currentTripId, 0.0, 0, Utils.COMMON_COMPANY_ID);

        }
    }

    /**
     * Feeds the cached last position through onLocationChanged once during setup, so GeoFire and
     * the server get a position before the first periodic fix; without permission it returns
     * quietly.
     */
    public void getLastLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    onLocationChanged(location);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("MapDemoActivity", "Error trying to get last GPS location");
                e.printStackTrace();
            }
        });
    }

    public void appendLog(String status) {
    }

    /**
     * Builds the Socket.IO client and attaches every server event listener before connecting. The
     * listeners reach the UI only through bus posts, activity launches and notifications, and most
     * of them clear the session's new-request flag.
     */
    private void initSocket() {
        try {
            // The options give a 3000 ms connect timeout, automatic reconnection capped at 6
            // attempts, a fresh manager instead of a shared one, and WebSocket as the only
            // transport, so no polling connection is tried.
            IO.Options options = new IO.Options();
            options.timeout = 3000;
            options.reconnection = true;
            options.forceNew = true;
            options.upgrade = false;
            options.transports = new String[]{"websocket"};
            options.reconnectionAttempts = 6;
            mSocket = IO.socket(YelowTaxiApp.SOCKET_URL, options);
            Logger.Error("Connecting Socket... : " + YelowTaxiApp.SOCKET_URL);
            // Every connect and reconnect joins the driver's room "<company name>-<driver id>" and
            // resets the send counter, so the next fix is emitted immediately.
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    appendLog("Socket Connected");
                    mSocket.emit("join", Utils.COMMON_COMPANY_NAME + "-" + String.valueOf(session.getDataByKey("firebase_driver_id", 0)), Utils.COMMON_COMPANY_ID);
                    countForLocationSendInSocket = 0;
                    Logger.Error("Socket Connected");
                }
            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    appendLog("Socket Dis-Connected");
                    Logger.Error("Socket Dis-Connected");
                    if (AppSession.isUserLoggedIn(session) && session.isOnline()) {
                        wakeScreenIfOff();
                    }
                }
            }).on("onError", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Logger.Error("Socket On Error");
                    appendLog("Socket On Error : " + args[0] + "\n");
                    Events.SocketError errorIn = new Events.SocketError(1, (String) args[0]);
                    GlobalBus.getBus().post(errorIn);
                }
            }).on("ping", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                }
            }).on("onDisconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Logger.Error("Socket On onDisconnect From Server");
                    //Resend event join
                    mSocket.emit("join", Utils.COMMON_COMPANY_NAME + "-" + String.valueOf(session.getDataByKey("firebase_driver_id", 0)), Utils.COMMON_COMPANY_ID);
                    countForLocationSendInSocket = 0;
                }
            }).on("newRequest", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    appendLog("Socket On New Request");
                    Logger.Error("Socket On New Request");
                    String rideData = (String) args[0];
                    Logger.Error("Request Json : " + rideData);
                    if (!TextUtils.isEmpty(rideData)) {
                        launchNewRequestScreen(rideData);
                    }
                }
            }).on("onAccept", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    appendLog("Socket On Accept Ride");
                    Logger.Error("Socket On Accept Ride");
                    session.setNewRequestScreen(false);
                    if (session.getTripScreen() == -1 || session.getTripScreen() == 1) {
                        session.saveTripScreen(3);
                    }
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.DriverOnAccepted data = new Events.DriverOnAccepted(rideData);
                    GlobalBus.getBus().post(data);
                }
            }).on("onArriving", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    appendLog("Socket On Arriving");
                    Logger.Error("Socket On Arriving");
                    Events.DriverArriving data = new Events.DriverArriving("");
                    GlobalBus.getBus().post(data);
                }
            }).on("onArrived", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    session.saveTripScreen(2);
                    appendLog("Socket On Arrived");
                    Logger.Error("Socket On Arrived");
                    Events.ReceiveDriverArrived data = new Events.ReceiveDriverArrived("");
                    GlobalBus.getBus().post(data);
                }
            }).on("onReject", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    appendLog("Socket On Cancelled Ride");
                    Logger.Error("Socket On Cancelled Ride");
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.DriverRequestCancelled data = new Events.DriverRequestCancelled(rideData);
                    GlobalBus.getBus().post(data);

                }
            }).on("onStart", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    Logger.Error("Socket On Start Ride");
                    appendLog("Socket On Start Ride");
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.DriverRideStarted rideStarted = new Events.DriverRideStarted(rideData);
                    GlobalBus.getBus().post(rideStarted);

                }
            }).on("onEnd", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    appendLog("Socket On End Ride");
                    Logger.Error("Socket On End Ride");
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.DriverRideCompleted data = new Events.DriverRideCompleted(rideData);
                    GlobalBus.getBus().post(data);
                }
            }).on("cancelRide", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String tripID = "";
                    Logger.Error("Socket On CancelRequestBy User : " + args[0]);
                    appendLog("Socket On CancelRequestBy User");
                    try {
                        JSONObject json = new JSONObject((String) args[0]);
                        tripID = json.getString("trip_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (session.isNewRequestScreen() || session.getCurrentTripId() == Integer.parseInt(tripID)) {
                        session.cancelTrip();
                        session.setNewRequestScreen(false);
                        Events.CancelRequestByUser data = new Events.CancelRequestByUser(tripID);
                        GlobalBus.getBus().post(data);
                        Intent intent = new Intent(getBaseContext(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        sendNotification(getApplicationContext(), getString(R.string.cancel_by_user), getString(R.string.app_name), intent);
                    }
                }
            }).on("onDriverCancel", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    session.clearTrip();
                    Logger.Error("Socket On CancelRequestBy Driver");
                    appendLog("Socket On CancelRequestBy Driver");
                    Events.RequestCancelledByDriver data = new Events.RequestCancelledByDriver("");
                    GlobalBus.getBus().post(data);
                }
            }).on("ReceiveMessage", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("from_id", args[0]);
                        json.put("trip_id", args[1]);
                        json.put("message", args[2]);
                        Logger.Error("Socket On Message Receive : " + json.toString());
                        appendLog("Socket On Message Receive : " );
                        Events.ChatMessageReceive data = new Events.ChatMessageReceive(json.toString());
                        GlobalBus.getBus().post(data);
                        saveChat(Integer.parseInt((String) args[0]), Integer.parseInt(session.getUserData("id", "0")), Integer.parseInt((String) args[1]), (String) args[2]);
                        if (!session.isOnChatScreen()) {
                            Intent intent = null;
                            // Trip screen 5 sends the tap to the drop-off screen and any other
                            // value to the pickup screen, each in the pool or regular version
                            // according to the session's pool flag.
                            if (session.getTripScreen() == 5) {
                                intent = new Intent(getApplicationContext(), session.isPoolRequest() ? PoolDropOffActivity.class : DropOffActivity.class);
                            } else {
                                intent = new Intent(getApplicationContext(), session.isPoolRequest() ? PoolTripPickupActivity.class : TripPickupActivity.class);
                            }
                            intent.putExtra("is_from_notification", true);
                            intent.putExtra("trip_id", Integer.parseInt((String) args[1]));
                            intent.putExtra("passengerID", Integer.parseInt((String) args[0]));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            generateChatNotification(getApplicationContext(), (String) args[1], (String) args[2], getString(R.string.app_name), intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }).on("PnewRequest", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Logger.Error("Pool Socket On New Request");
                    appendLog("Pool Socket On New Request");
                    String rideData = (String) args[0];
                    Logger.Error("Request Json : " + rideData);
                    if (!TextUtils.isEmpty(rideData)) {
                        launchPoolNewRequestScreen(rideData);
                    }
                }
            }).on("PonAccept", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Logger.Error("Pool Socket On Accept Ride");
                    appendLog("Pool Socket On Accept Ride");
                    session.setNewRequestScreen(false);
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.DriverOnAccepted data = new Events.DriverOnAccepted(rideData);
                    GlobalBus.getBus().post(data);
                }
            }).on("PonArriving", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    Logger.Error("Pool Socket On Arriving");
                    appendLog("Pool Socket On Arriving");
                    Events.DriverArriving data = new Events.DriverArriving("");
                    GlobalBus.getBus().post(data);
                }
            }).on("PonArrived", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    Logger.Error("Pool Socket On Arrived");
                    appendLog("Pool Socket On Arrived");
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.ReceiveDriverArrived data = new Events.ReceiveDriverArrived(rideData);
                    GlobalBus.getBus().post(data);
                }
            }).on("PonReject", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    Logger.Error("Pool Socket On Cancelled Ride");
                    appendLog("Pool Socket On Cancelled Ride");
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.DriverRequestCancelled data = new Events.DriverRequestCancelled(rideData);
                    GlobalBus.getBus().post(data);
                }
            }).on("PonStart", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    Logger.Error("Pool Socket On Start Ride");
                    appendLog("Pool Socket On Start Ride");
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.DriverRideStarted rideStarted = new Events.DriverRideStarted(rideData);
                    GlobalBus.getBus().post(rideStarted);
                }
            }).on("PonEnd", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    Logger.Error("Pool Socket On End Ride");
                    appendLog("Pool Socket On End Ride");
                    String rideData = (String) args[0];
                    Logger.Error("Trip Json : " + rideData);
                    Events.DriverRideCompleted data = new Events.DriverRideCompleted(rideData);
                    GlobalBus.getBus().post(data);
                }
            }).on("PcancelRide", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    session.setNewRequestScreen(false);
                    Logger.Error("Pool Socket On CancelRequestBy User : " + args[0]);
                    appendLog("Pool Socket On CancelRequestBy User : ");
                    String tripID = "";
                    try {
                        JSONObject json = new JSONObject((String) args[0]);
                        tripID = json.getString("trip_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    deleteTripFromDb(Integer.parseInt(tripID));
                    saveCurrentTripInSession();
                    setTripStatusFromDB(session.getCurrentTripId());
                    Events.CancelRequestByUser data = new Events.CancelRequestByUser(tripID);
                    GlobalBus.getBus().post(data);
                    Intent intent = new Intent(getBaseContext(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sendNotification(getApplicationContext(), getString(R.string.cancel_by_user), getString(R.string.app_name), intent);
                }
            }).on("PonDriverCancel", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Logger.Error("Pool Socket On CancelRequestBy Driver");
                    appendLog("Pool Socket On CancelRequestBy Driver");
                    String data = (String) args[0];
                    String tripID = "";
                    try {
                        JSONObject json = new JSONObject(data);
                        tripID = json.getString("trip_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Events.RequestCancelledByDriver requestCancelledByDriver = new Events.RequestCancelledByDriver(tripID);
                    GlobalBus.getBus().post(requestCancelledByDriver);
                }
            });

            // Connecting only after all listeners are attached ensures that the first connect
            // event and the join it triggers are not missed.
            mSocket.connect();

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * The handlers below share one pattern: forward the screen's payload as a socket event
     * together with the session token, base URL and company id, or post a SocketError with a fixed
     * code when the socket is down. EventBus picks handlers by parameter type, so this method and
     * its pool overload do not clash.
     */
    @Subscribe
    public void onDriverAcceptRequest(Events.DriverAcceptRequest data) {
        Logger.Error("Event Bus On Service : " + data.onDriverAcceptRequest());
        appendLog("On Driver Accept Request");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("acceptRequest", session.getToken(), data.onDriverAcceptRequest(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(7, "");
            GlobalBus.getBus().post(errorIn);
        }
    }

    /**
     * Uses the same error code, 3, as the pool start handler, so a screen cannot tell the two
     * apart by code.
     */
    @Subscribe
    public void onDriverStartRide(Events.DriverStartRide data) {
        Logger.Error("Event Bus onDriverStartRide : " + data.onDriverStartRide());
        appendLog("Event Bus onDriverStartRide : ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("Start", session.getToken(), data.onDriverStartRide(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(3, "");
            GlobalBus.getBus().post(errorIn);
        }
    }

    /**
     * Together with the pool end handler, this is one of only two handlers that put the payload
     * into the SocketError, here with code 4.
     */
    @Subscribe
    public void onDriverEndRide(Events.DriverEndRide data) {
        Logger.Error("Event Bus onDriverEndRide : " + data.driverEndRide());
        appendLog("Event Bus onDriverEndRide : ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("End", session.getToken(), data.driverEndRide(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(4, data.driverEndRide());
            GlobalBus.getBus().post(errorIn);
        }
    }

    @Subscribe
    public void onDriverCancelRequest(Events.DriverCancelRequest data) {
        Logger.Error("Event Bus DriverCancelRequest : " + data.onDriverCancelRequest());
        appendLog("Event Bus DriverCancelRequest : ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("rejectRequest", session.getToken(), data.onDriverCancelRequest(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(5, "");
            GlobalBus.getBus().post(errorIn);
        }
    }

    @Subscribe
    public void RequestCancelByDriver(Events.RequestCancelByDriver data) {
        Logger.Error("Event Bus Request Cancel By Driver: " + data.onRequestCancelByDriver());
        appendLog("Event Bus Request Cancel By Driver: ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("driverCancel", session.getToken(), data.onRequestCancelByDriver(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(8, "");
            GlobalBus.getBus().post(errorIn);
        }
    }

    @Subscribe
    public void onPoolSendDriverArrived(Events.PoolSendDriverArrived data) {
        Logger.Error("Event Bus SendDriverArrived: " + data.onPoolSendDriverArrived());
        appendLog("Pool Event Bus SendDriverArrived: ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("PArrived", session.getToken(), data.onPoolSendDriverArrived(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(2, "");
            GlobalBus.getBus().post(errorIn);
        }
    }


    /**
     * Overload chosen for PoolDriverAcceptRequest; with the socket down it returns without posting
     * any error.
     */
    @Subscribe
    public void onDriverAcceptRequest(Events.PoolDriverAcceptRequest data) {
        Logger.Error("Event Bus On Service : " + data.onPoolDriverAcceptRequest());
        appendLog("Pool On Driver Accept Request");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("PacceptRequest", session.getToken(), data.onPoolDriverAcceptRequest(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        }
    }

    @Subscribe
    public void onPoolDriverStartRide(Events.PoolDriverStartRide data) {
        Logger.Error("Event Bus onDriverStartRide : " + data.onPoolDriverStartRide());
        appendLog("Pool Event Bus onDriverStartRide : ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("PStart", session.getToken(), data.onPoolDriverStartRide(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(3, "");
            GlobalBus.getBus().post(errorIn);
        }
    }

    @Subscribe
    public void onPoolDriverEndRide(Events.PoolDriverEndRide data) {
        Logger.Error("Pool Event Bus onDriverEndRide : " + data.poolDriverEndRide());
        appendLog("Pool Event Bus onDriverEndRide : ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("PEnd", session.getToken(), data.poolDriverEndRide(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(4, data.poolDriverEndRide());
            GlobalBus.getBus().post(errorIn);
        }
    }

    @Subscribe
    public void onPoolDriverCancelRequest(Events.PoolDriverCancelRequest data) {
        Logger.Error("Event Bus DriverCancelRequest : " + data.onPoolDriverCancelRequest());
        appendLog("Pool Event Bus DriverCancelRequest : ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("PrejectRequest", session.getToken(), data.onPoolDriverCancelRequest(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(5, "");
            GlobalBus.getBus().post(errorIn);
        }
    }

    /**
     * With the socket down it returns without posting any error, unlike the regular driver-cancel
     * handler.
     */
    @Subscribe
    public void onPoolRequestCancelByDriver(Events.PoolRequestCancelByDriver data) {
        Logger.Error("Event Bus Request Cancel By Driver: " + data.onPoolRequestCancelByDriver());
        appendLog("Pool Event Bus Request Cancel By Driver: ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("PdriverCancel", session.getToken(), data.onPoolRequestCancelByDriver(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        }
    }

    @Subscribe
    public void onSendDriverArrived(Events.SendDriverArrived data) {
        Logger.Error("Pool Event Bus SendDriverArrived: " + data.onSendDriverArrived());
        appendLog("Pool Event Bus SendDriverArrived: ");
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit("Arrived", session.getToken(), data.onSendDriverArrived(), YelowTaxiApp.BASE_URL, Utils.COMMON_COMPANY_ID);
        } else {
            Events.SocketError errorIn = new Events.SocketError(2, "");
            GlobalBus.getBus().post(errorIn);
        }
    }

    /**
     * Expects JSON with to_id, trip_id, message and company_id, emits them by position, and stores
     * the message with the logged-in user as sender. A missing key is printed and dropped; if an
     * id is not numeric, the message has already been emitted but is not stored.
     */
    @Subscribe
    public void onChatMessageSend(Events.ChatMessageSend data) {
        Logger.Error("Socket Chat Message Send : " + data.onChatMessageSend());
        appendLog("Socket Chat Message Send : ");
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject(data.onChatMessageSend());
                String toID = jsonObject.getString("to_id");
                String tripID = jsonObject.getString("trip_id");
                String chatMessage = jsonObject.getString("message");
                String comapnyID = jsonObject.getString("company_id");
                mSocket.emit("ChatMessage", toID, tripID, chatMessage, comapnyID);
                saveChat(Integer.parseInt(session.getUserData("id", "0")), Integer.parseInt(toID), Integer.parseInt(tripID), chatMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Events.SocketError errorIn = new Events.SocketError(6, "");
            GlobalBus.getBus().post(errorIn);
        }
    }

    /**
     * True when the straight-line distance in meters is at most arrivingRadius, so the boundary
     * counts: with radius 100, a driver 100 m away gives true and one 100.5 m away gives false.
     */
    private boolean isDriverArriving(Location location, LatLng pickUpLatLng, double arrivingRadius) {
        Location pickUpLocation = new Location("Pickup Location");
        pickUpLocation.setLatitude(pickUpLatLng.latitude);
        pickUpLocation.setLongitude(pickUpLatLng.longitude);
        double distance = location.distanceTo(pickUpLocation);
        Logger.Error("Distance For Arriving : " + distance);
        return distance <= arrivingRadius;
    }


    /**
     * Builds a back stack from the splash screen's declared parent chain plus the given intent, so
     * Back from the opened screen follows that chain. Every call shares notification id 101, so a
     * new one replaces the last. On Android O and above a high-importance channel named after the
     * app is created first; creating a channel that already exists updates only its name and
     * description.
     */
    private void sendNotification(Context context, String message, String title, Intent intent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        PendingIntent notificationIntent;
        if (intent != null) {
            stackBuilder.addNextIntent(intent);
            // FLAG_ONE_SHOT lets the PendingIntent fire once; FLAG_UPDATE_CURRENT replaces the
            // extras of an existing one with request code 0.
            notificationIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        } else {
            notificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(notificationIntent)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(getNotificationIconLarge())
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setSound(defaultSoundUri);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(R.string.app_name) + "_trip"; // The id of the channel.
            CharSequence name = getString(R.string.app_name); // The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(mChannel.getId());
        }
        notificationManager.notify(101, notificationBuilder.build());
    }

    /**
     * Lollipop and above get the dedicated small notification icon; older versions use the
     * launcher icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification : R.mipmap.ic_launcher;
    }

    /**
     * Decodes the launcher icon afresh for every notification.
     */
    private Bitmap getNotificationIconLarge() {
        Resources res = getBaseContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        return bitmap;
    }

    /**
     * Same as sendNotification, but on a separate "_chat" channel, without FLAG_ONE_SHOT, and with
     * the trip id as notification id, so each trip keeps one chat notification that newer messages
     * replace; tripID must parse as an integer.
     */
    private void generateChatNotification(Context context, String tripID, String message, String title, Intent intent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        PendingIntent notificationIntent;
        if (intent != null) {
            stackBuilder.addNextIntent(intent);
            notificationIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            notificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(notificationIntent)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(getNotificationIconLarge())
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setSound(defaultSoundUri);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(R.string.app_name) + "_chat"; // The id of the channel.
            CharSequence name = getString(R.string.app_name); // The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(mChannel.getId());
        }
        notificationManager.notify(Integer.parseInt(tripID), notificationBuilder.build());
    }


    /**
     * Stores one chat row stamped with the device clock in milliseconds.
     */
    private void saveChat(int fromID, int toID, int tripID, String message) {
        ContentValues values = new ContentValues();
        values.put("trip_id", tripID);
        values.put("from_id", fromID);
        values.put("to_id", toID);
        values.put("message", message);
        values.put("timestamp", Calendar.getInstance().getTimeInMillis());
        getContentResolver().insert(YelowTaxiDBProvider.CONTENT_URI_CHAT, values);
    }

    /**
     * Sets status 4 on the trip's pool detail rows, the value setTripStatusFromDB later copies
     * into the trip screen.
     */
    private void updateTripData(int tripID) {
        ContentValues values = new ContentValues();
        values.put("status", 4);
        getApplicationContext().getContentResolver().update(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, values, "trip_id=?", new String[]{
                String.valueOf(tripID)
        });
    }

    /**
     * Removes the trip from both the pool order and pool detail tables; if no rows match, both
     * stay unchanged.
     */
    private void deleteTripFromDb(int tripID) {
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, "trip_id=?", new String[]{
                String.valueOf(tripID)
        });
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, "trip_id=?", new String[]{
                String.valueOf(tripID)
        });
    }

    /**
     * Picks the unfinished pool order (completed = 'N') with the lowest sort_order as the new
     * current trip, with LIMIT 1 carried on the sort clause; with none left it clears the pool
     * trip state in the session.
     */
    private void saveCurrentTripInSession() {
        Cursor cursor = getApplicationContext().getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null, "completed=?", new String[]{"N"}, "sort_order" + " LIMIT 1");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int currentTripId = cursor.getInt(cursor.getColumnIndex("trip_id"));
            session.saveCurrentTripID(currentTripId);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            session.clearTripForPool();
        }
    }

    /**
     * Copies the stored pool detail status of the given trip into the trip screen; with no
     * matching row the screen becomes 0.
     */
    private void setTripStatusFromDB(int currentTrip) {
        Cursor cursor = getApplicationContext().getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, null, "trip_id=?", new String[]{String.valueOf(currentTrip)}, null);
        int status = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            status = cursor.getInt(cursor.getColumnIndex("status"));
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        session.saveTripScreen(status);
    }

    /**
     * .info/connected is the Firebase location that reports whether this client is connected to
     * the database; the listener keeps isFirebaseConnected in step with it.
     */
    private void checkFirebaseConnection() {
        if (firebaseConnectionListener != null) {
            return;
        }
        DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        firebaseConnectionListener = connectedRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {
                    isFirebaseConnected = true;
                    Logger.Error("Firebase Connected");
                } else {
                    isFirebaseConnected = false;
                    System.out.println("Firebase not Connected");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.Error("Listener was cancelled");
            }
        });
    }

    /**
     * HTTP fallback used when the socket is not connected: posts latitude and longitude as strings
     * to driver/changelocation without prompting the user when offline.
     */
    private void API_SendLocation(String lat, String lng) {
        NetworkHelper networkHelper = new NetworkHelper(getApplicationContext(), "driver/changelocation");
        networkHelper.setShouldPromptOnNoInternet(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", lat);
        params.put("longitude", lng);
        networkHelper.executeRequest(params);
    }

    /**
     * Builds the ongoing notification and moves the service to the foreground under a fixed
     * non-zero id; on Android O and above the notification needs a channel, created here on every
     * call with default importance.
     */
    private void startForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(getBaseContext())
                .setAutoCancel(false)
                .setContentTitle("Driver is running")
                .setContentText("");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("my_channel_01", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(chan);
            builder.setChannelId(chan.getId());
        }
        startForeground(1337, builder.build());
    }

    /**
     * When the screen is off, a full wake lock with ACQUIRE_CAUSES_WAKEUP turns it on, and a
     * partial lock keeps the CPU awake. Both have 10000 ms timeouts and are not released in code,
     * so they lapse after ten seconds; ON_AFTER_RELEASE then keeps the screen lit briefly.
     */
    private void wakeScreenIfOff() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        Logger.Error("Screen on :" + screenOn);
        if (!screenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }
}
