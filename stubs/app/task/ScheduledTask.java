package app.task;

/**
 * Stands in for the statistics SDK's scheduled task: a runnable that remembers its delay and runs
 * execute().
 */
public abstract class ScheduledTask implements Runnable {
    public final long delay;

    public ScheduledTask(long delay) {
        this.delay = delay;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
