/*
 * Stores a tracker payload in the worker's event store and then starts delivery in the way chosen
 * by mode. Mode 0 only signals the worker handler with message 2. Mode 1 records the new row id as
 * realtime and posts a realtime send. Any other mode records the id for batching and schedules a
 * delayed batch send.
 */
package emitter;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import logging.Logger;
import system.FlymeOSUtils;

public final class EventInsertTask implements Runnable {

    public final int mode;
    public final LocalEmitterWorker worker;
    public final TrackerPayload payload;

    public EventInsertTask(LocalEmitterWorker worker, TrackerPayload payload, int mode) {
        this.mode = mode;
        this.worker = worker;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                worker.eventStore.insert(payload);
                worker.workerHandler.sendEmptyMessage(2);
                break;

            case 1:
                long id2 = worker.eventStore.insert(payload);
                // The id is kept even when the send below is skipped.
                worker.realtimeEventIds.add(Long.valueOf(id2));
                Logger.d("LocalEmitterWorker", "insert realtime event id:" + id2 );

                if (!FlymeOSUtils.isBootWizardCompleted(worker.context)) {
                    Logger.d("LocalEmitterWorker", "EmitterWorker REALTIME SEND --> 还未完成开机向导");
                    // The realtime id stays recorded, but no send is posted for it now.
                    return;
                }

                worker.realtimeHandler.post(worker::sendRealtimeEvents);
                break;

            default:
                long id = worker.eventStore.insert(payload);
                worker.batchEventIds.add(Long.valueOf(id));
                // Schedule a batch send unless one is already pending
                if (!worker.batchHandler.hasMessages(1)) {
                    // Seconds are converted to a millisecond delay, so a batchDelaySeconds of 30
                    // waits 30000 ms.
                    worker.batchHandler.sendEmptyMessageDelayed(1, worker.config.batchDelaySeconds * 1000);
                }
                break;
        }
    }
}
