package app.deviceid;

/**
 * Holds one ResultTask and the worker that runs it. A TaskRunner runs the worker on whichever
 * thread executes it.
 */
public class Scheduler {
    public final Worker worker;

    public Scheduler(ResultTask<?> task, Object... params) {
        this.worker = new Worker(task, params);
    }

    /**
     * Runs the task with its parameters and keeps the result.
     */
    public static class Worker {
        public final ResultTask<?> task;
        public final Object[] params;
        public volatile Object result;

        public Worker(ResultTask<?> task, Object[] params) {
            this.task = task;
            this.params = params;
        }

        public void execute() {
            this.result = this.task.readFlag(this.params);
        }
    }
}
