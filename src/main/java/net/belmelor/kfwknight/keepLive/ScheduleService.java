/*
 * Job callback that starts KnightService each time the scheduler runs it and finishes the job at
 * once, so the job does no work of its own.
 */
package net.belmelor.kfwknight.keepLive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import net.belmelor.kfwknight.services.KnightService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScheduleService extends JobService {
    private static final String TAG = "ScheduleService";

    public ScheduleService() {
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        Intent intent = new Intent(getApplicationContext(), KnightService.class);
        startService(intent);
        // Marks the job done without asking for a reschedule; returning false below also tells the
        // scheduler that no work continues after onStartJob.
        jobFinished(params, false);

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "onStopJob(): params = [" + params + "]");
        return false;
    }
}
