/*
 * Runnable that flushes the given RpkEmitterWorker when run; EmitterInitTask schedules one on the
 * worker's executor 30 minutes after setup.
 */
package com.meizu.statsrpk.service;

public final class EmitterFlushTask implements Runnable {
    public final int mode;
    public final RpkEmitterWorker worker;

    public EmitterFlushTask(RpkEmitterWorker worker, int mode) {
        this.mode = mode;
        this.worker = worker;
    }

    @Override
    public void run() {
        // Mode 0 and every other mode reach the same flush call.
        switch (mode) {
            case 0:
                RpkEmitterWorker.flush(worker);
                return;

            default:
                RpkEmitterWorker.flush(worker);
                return;

        }
    }
}
