// Stand-in for Play services' GcmNetworkManager (needs Google Play services on a device): schedules tasks for a GcmTaskService.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Starts the task's service when its window opens, with the task's tag and extras. Scheduling a
 * tag again replaces the waiting task. Tasks live only as long as the process; the network
 * requirement is not waited for.
 */
public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = GcmTaskService.RESULT_SUCCESS;
    public static final int RESULT_RESCHEDULE = GcmTaskService.RESULT_RESCHEDULE;
    public static final int RESULT_FAILURE = GcmTaskService.RESULT_FAILURE;

    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Waiting tasks by service class name and tag. */
    private final Map<String, Runnable> pending = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new GcmNetworkManager(app != null ? app : context);
        }
        return instance;
    }

    public synchronized void schedule(final Task task) {
        final String key = task.getServiceName() + "/" + task.getTag();
        Runnable previous = pending.remove(key);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                synchronized (GcmNetworkManager.this) {
                    if (pending.get(key) != this) {
                        return;
                    }
                    pending.remove(key);
                }
                Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                        .setClassName(context, task.getServiceName())
                        .putExtra(GcmTaskService.EXTRA_TAG, task.getTag())
                        .putExtra(GcmTaskService.EXTRA_EXTRAS, task.getExtras());
                context.startService(intent);
            }
        };
        pending.put(key, start);
        handler.postDelayed(start, task.startDelayMillis());
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> gcmTaskService) {
        Runnable start = pending.remove(gcmTaskService.getName() + "/" + tag);
        if (start != null) {
            handler.removeCallbacks(start);
        }
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> gcmTaskService) {
        String prefix = gcmTaskService.getName() + "/";
        for (Iterator<Map.Entry<String, Runnable>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Runnable> entry = it.next();
            if (entry.getKey().startsWith(prefix)) {
                handler.removeCallbacks(entry.getValue());
                it.remove();
            }
        }
    }
}
