// Stand-in for com.firebase.jobdispatcher.JobParameters of Firebase JobDispatcher.
package com.firebase.jobdispatcher;

/**
 * The job a JobService is asked to run, named by its tag.
 */
public interface JobParameters {
    String getTag();
}
