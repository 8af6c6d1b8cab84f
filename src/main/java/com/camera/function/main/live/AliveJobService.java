/*
 * Registers a periodic job under a fixed id. Its run does no work and reports at once that it has
 * finished. Calling schedule again reuses JOB_ID, so JobScheduler replaces the earlier job instead
 * of adding another.
 */
package com.camera.function.main.live;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * Keep-alive job: scheduled each time the camera starts, it runs periodically and has no work of
 * its own beyond keeping the app's process scheduled.
 */
public class AliveJobService extends JobService {
    static final int JOB_ID = 1001;

    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Fifteen minutes is the shortest periodic interval JobScheduler allows.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // false tells the system the job finished on this call, so no jobFinished call is
        // expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
