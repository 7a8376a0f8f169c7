/*
 * Mode 0 may queue message 1 at once when flushOnStart is set. It also queues message 5 after
 * flushInterval when that value is positive. Any other mode queues message 6 straight away.
 */
package emitter;

/**
 * Posts flush messages to the worker's handler, depending on the mode.
 */
public final class FlushRunnable implements Runnable {

    public final int mode;
    public final LocalEmitterWorker worker;

    public FlushRunnable(LocalEmitterWorker worker, int mode) {
        this.mode = mode;
        this.worker = worker;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (worker.config.flushOnStart) {
                    worker.workerHandler.sendEmptyMessage(1);
                }
                // A zero or negative interval schedules no delayed message.
                if (worker.config.flushInterval > 0) {
                    // flushInterval is passed unchanged as the delay, unlike the batch delay,
                    // which is converted from seconds.
                    worker.workerHandler.sendEmptyMessageDelayed(5, worker.config.flushInterval);
                }
                break;

            default:
                worker.workerHandler.sendEmptyMessage(6);
                break;
        }
    }
}
