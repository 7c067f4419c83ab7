/*
 * Sends a stored session-stop payload from a JobScheduler job. scheduleJob queues the job under a
 * fixed ID with a 4 to 8 second window and any network connection, and cancelJob removes it by the
 * same ID. When the job starts, onStartJob moves the work to a background executor, restores the
 * debug flag, reads the stored payload and, if it is non-empty, sends it through SessionApi with a
 * listener that ends the job. An empty payload, an exception, success or cancel finishes the job
 * without retry, while a request error asks JobScheduler to retry.
 */
package com.pelteno.insider;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class SessionPayloadJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // Getting and using the executor is inside the try, so a failure here still finishes
            // the job through the outer catch.
            ExecutorService executor = (ExecutorService) ExecutorPool.BACKGROUND.get();

            executor.execute(() -> {
                try {
                    JSONObject sessionPayload;

                    // Restores SdkConfig.debugMode from the saved preference, defaulting to false,
                    // before the Debugger calls below.
                    SdkConfig.debugMode = PreferencesManager.getInstance().getPreferences(
                            getApplicationContext(),
                            PreferenceFile.INSIDER.getName()
                    ).getBoolean(
                            PreferenceKey.DEBUG_MODE.getKey(),
                            false
                    );

                    sessionPayload = JsonMapper.getStoredSessionPayload(getApplicationContext());

                    // A null or empty payload leaves nothing to send, so the job finishes at once
                    // without retry.
                    if (sessionPayload != null && sessionPayload.length() != 0) {
                        Debugger.log(DebuggingTag.sessionPayloadServiceIsRunning, Log.INFO);
                        Debugger.logJson(DebuggingTag.sessionStopRequest, Log.INFO, sessionPayload);
                        SessionApi request = new SessionApi(getApplicationContext());
                        // The job is not finished here; the listener ends it once the request
                        // reports back.
                        request.sendSessionStop(
                                sessionPayload,
                                new SessionPayloadJobServiceListener(this, params)
                        );
                    } else {
                        Debugger.log(DebuggingTag.sessionPayloadServiceIsRunningButNotFoundStoredData, Log.INFO);

                        finishJob(params);
                    }
                } catch (Exception e) {
                    // Any failure while reading preferences or the payload, or while starting the
                    // request, ends the job without retry so it does not stay active.
                    finishJob(params);

                    Insider.Instance.putException(e);
                }
            });
        } catch (Exception e) {
            finishJob(params);

            Insider.Instance.putException(e);
        }

        // true means work continues on the executor, and the job stays active until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false tells JobScheduler not to reschedule if the system stops the job early.
        return false;
    }

    /**
     * Cancels the SessionPayloadJobService Job if {@code context != null}.
     */
    static void cancelJob(Context context) {
        if (context != null) {
            try {
                // Cancels by JOB_ID, so it targets the job queued by scheduleJob.
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null) {
                    jobScheduler.cancel(JOB_ID);

                    Debugger.log(DebuggingTag.sessionPayloadServiceCanceled, Log.INFO);
                }
            } catch (Exception e) {
                Insider.Instance.putException(e);
            }
        }
    }

    /**
     * Run the finish operation of the Job Service in order to stop itself.
     */
    private void finishJob(JobParameters jobParameters) {
        try {
            // false means the job is not rescheduled.
            jobFinished(jobParameters, false);
            
            Debugger.log(DebuggingTag.sessionPayloadServiceIsStopped, Log.INFO);
        } catch (Exception e) {
            Insider.Instance.putException(e);
        }
    }

    /**
     * Schedules the SessionPayloadJobService Job if {@code context != null}.
     *
     * Scheduled Job requires any network connection to run.
     */
    static void scheduleJob(Context context) {
        if (context != null) {
            try {
                ComponentName componentName = new ComponentName(context, SessionPayloadJobService.class);

                // Scheduling again with the same JOB_ID replaces a pending job rather than adding
                // a second one.
                JobInfo info = new JobInfo.Builder(JOB_ID, componentName)
                        .setMinimumLatency(4000L)   // wait at least 4 seconds
                        .setOverrideDeadline(8000L) // maximum delay 8 seconds
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .build();

                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null) {
                    jobScheduler.schedule(info);

                    Debugger.log(DebuggingTag.sessionPayloadServiceScheduled, Log.INFO);
                }
            } catch (Exception e) {
                Insider.Instance.putException(e);
            }
        }
    }

    /**
     * One ID is shared by scheduleJob and cancelJob, so the two always refer to the same job.
     */
    private static final int JOB_ID = 4674337;

    /**
     * Finishes the job once the session stop request reports back.
     */
    static class SessionPayloadJobServiceListener implements RequestListener {

        /**
         * Holding the running service lets the listener call its private finishJob and
         * jobFinished.
         */
        private final SessionPayloadJobService service;
        private final JobParameters parameters;

        SessionPayloadJobServiceListener(SessionPayloadJobService service, JobParameters parameters) {
            this.service = service;
            this.parameters = parameters;
        }

        @Override
        public void onStart() {
            // The job keeps running until the request reports success, error or cancel.
        }

        @Override
        public void onSuccess() {
            // The payload was delivered, so the job ends without retry.
            service.finishJob(parameters);
        }

        @Override
        public void onError() {
            // This calls jobFinished directly instead of finishJob, so the stopped-service debug
            // log is not written on this path.
            try {
                // true asks JobScheduler to run the job again later.
                service.jobFinished(parameters, true);
            } catch (Exception e) {
                Insider.Instance.putException(e);
            }
        }

        @Override
        public void onCancel() {
            // A cancelled request ends the job without retry, like success.
            service.finishJob(parameters);
        }
    }
}
