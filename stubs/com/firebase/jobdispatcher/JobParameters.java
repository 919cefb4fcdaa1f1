// Stand-in for com.firebase.jobdispatcher.JobParameters of Firebase JobDispatcher.
package com.firebase.jobdispatcher;

/**
 * The job a JobService is asked to run. The app's job reads nothing from it.
 */
public interface JobParameters {
}
