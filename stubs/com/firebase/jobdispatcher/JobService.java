// Stand-in for com.firebase.jobdispatcher.JobService of Firebase JobDispatcher.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs jobs. A job is run by starting the service (action
 * com.firebase.jobdispatcher.ACTION_EXECUTE): onStartJob runs on the main thread. A job for which
 * it answers false is done; one for which it answers true is still running, and is stopped with
 * onStopJob when the service goes.
 */
public abstract class JobService extends Service {

    private final List<JobParameters> running = new ArrayList<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters job = new JobParameters() {
        };
        if (onStartJob(job)) {
            running.add(job);
        } else if (running.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (JobParameters job : running) {
            onStopJob(job);
        }
        running.clear();
        super.onDestroy();
    }

    /**
     * Jobs come by starts only; the service takes no binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
