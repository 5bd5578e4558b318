/*
 * Runnable that, when run, calls execute on the scheduler's worker.
 */
package app.deviceid;

public class TaskRunner implements Runnable {
    public final Scheduler scheduler;

    public TaskRunner(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        this.scheduler.worker.execute();
    }
}
