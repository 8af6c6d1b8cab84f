/*
 * Schedules, under a fixed job id, a daily job whose run posts the app's notification through
 * NotificationService.post and then reports at once that it has finished. Scheduling again with
 * the same id replaces the pending job.
 */
package com.camera.function.main.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * The notification push as a daily job (API 21+): each run posts the app's notification.
 */
public class NotificationJobService extends JobService {
    static final int JOB_ID = 1002;

    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, NotificationJobService.class))
                .setPeriodic(24 * 60 * 60 * 1000L)
                .setPersisted(false)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        NotificationService.post(this);
        // Posting happens synchronously inside post, so false marks the job done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
