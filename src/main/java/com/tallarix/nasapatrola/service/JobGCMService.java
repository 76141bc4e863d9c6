/*
 * Lets the GCM-based scheduler service run queued jobs by handing it the application's job
 * manager.
 */
package com.tallarix.nasapatrola.service;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.tallarix.nasapatrola.PatrolApp;

public class JobGCMService extends GcmJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return PatrolApp.getInstance().getJobManager();
    }
}
