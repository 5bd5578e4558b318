package app.deviceid;

public class TaskRunner implements Runnable {
    public final Scheduler task;

    public TaskRunner(Scheduler task) {
        this.task = task;
    }

    /**
     * Runs the scheduler's worker on whichever thread executes this runnable.
     */
    @Override
    public void run() {
        this.task.worker.execute();
    }
}
