/*
 * Android JobService that passes each started job, with its parameters, to a TaskRunnable2 posted
 * on the main looper.
 */
package com.fenrizo.ads.gromore;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import unnamed.TaskRunnable2;

public final class RevenueFlushJobService extends JobService {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning true tells the system the job keeps running after onStartJob returns;
        // onStopJob's true asks for a reschedule.
        handler.post(new TaskRunnable2(12, this, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
