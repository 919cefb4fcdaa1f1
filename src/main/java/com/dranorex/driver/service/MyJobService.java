/*
 * Job callbacks that start PingService when a job runs and stop it when the job is stopped.
 * onStartJob first returns if the service is already running; otherwise it starts the service only
 * for a logged-in session that is online. Every path in both callbacks returns false, so the
 * dispatcher treats the work as finished and does not retry a stopped job.
 */
package com.dranorex.driver.service;

import android.content.Intent;

import com.common.utils.Logger;
import com.common.utils.SessionManager;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.Utils;

public class MyJobService extends JobService {


    private Intent pingServiceIntent;
    private SessionManager session;


    @Override
    public boolean onStartJob(JobParameters job) {
        Logger.Error("onStartJob");

        session = new SessionManager(this);

        boolean bRunning = Utils.isMyServiceRunning(this,PingService.class);
        Logger.Error("Server Running : "+bRunning) ;
        if(bRunning)
            return false;

        pingServiceIntent = new Intent(this, PingService.class);

        if(AppSession.isUserLoggedIn(session)) {
            if (session.isOnline())
                startService(pingServiceIntent);
        }

        return false;

    }

    @Override
    public boolean onStopJob(JobParameters job) {
        Logger.Error("onStopJob");
        stopService(new Intent(this, PingService.class));
        return false;
    }

}
