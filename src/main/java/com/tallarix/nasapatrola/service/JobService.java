/*
 * Lets the framework JobScheduler service run queued jobs by handing it the job manager held by
 * the application instance.
 */
package com.tallarix.nasapatrola.service;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.tallarix.nasapatrola.PatrolApp;

public class JobService extends FrameworkJobSchedulerService {

    @Override
    protected JobManager getJobManager() {
        return PatrolApp.getInstance().getJobManager();
    }
}
