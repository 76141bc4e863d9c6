// Stand-in for Play services' GcmTaskService (GcmNetworkManager needs Google Play services on a device): the service that runs scheduled tasks.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Runs the tasks GcmNetworkManager starts it for, each on a worker thread, and stops itself
 * when the last one is done. A task that asks to be rescheduled is scheduled again after 30 s.
 */
public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    public static final String SERVICE_PERMISSION = "com.google.android.gms.permission.BIND_NETWORK_TASK_SERVICE";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    static final String EXTRA_TAG = "tag";
    static final String EXTRA_EXTRAS = "extras";

    private int running;
    private int lastStartId;

    public GcmTaskService() {
    }

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
        }
        if (intent != null && SERVICE_ACTION_INITIALIZE.equals(intent.getAction())) {
            onInitializeTasks();
            finish(false);
            return START_NOT_STICKY;
        }
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            finish(false);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra(EXTRA_TAG);
        final Bundle extras = intent.getBundleExtra(EXTRA_EXTRAS);
        synchronized (this) {
            running++;
        }
        new Thread(() -> {
            int result = RESULT_FAILURE;
            try {
                result = onRunTask(new TaskParams(tag, extras));
            } catch (RuntimeException e) {
                Log.e("GcmTaskService", "task " + tag + " failed", e);
            }
            if (result == RESULT_RESCHEDULE) {
                // This stub retries by scheduling a new one-off task 30 to 60 s later, keeping
                // only the tag and extras, so persistence and network needs revert to the
                // builder's defaults. Play services' GcmNetworkManager instead retries the task
                // itself with back-off.
                GcmNetworkManager.getInstance(this).schedule(new OneoffTask.Builder()
                        .setService(getClass()).setTag(tag).setExtras(extras).setExecutionWindow(30, 60).build());
            }
            finish(true);
        }, "GcmTaskService-" + tag).start();
        return START_NOT_STICKY;
    }

    private void finish(boolean taskDone) {
        int stopId;
        synchronized (this) {
            if (taskDone) {
                running--;
            }
            if (running > 0) {
                return;
            }
            stopId = lastStartId;
        }
        stopSelf(stopId);
    }
}
