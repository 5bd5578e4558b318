package app.deviceid;

/**
 * A task that computes one result of type T from its parameters. A Scheduler's worker runs it.
 */
public abstract class ResultTask<T> {
    public abstract Object readFlag(Object[] params);
}
