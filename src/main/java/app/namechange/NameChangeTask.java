/*
 * Runs a scheduled task that, depending on its mode, passes a fixed name string to each non-null
 * listener held by the registry and then refreshes the matching handler. Mode zero drives the
 * network branch; any other value drives the power branch. The registry is shared, so the task
 * reads its listener collection and handlers when it runs, not when it is built.
 */
package app.namechange;

import java.util.Iterator;

import app.task.ScheduledTask;

public final class NameChangeTask extends ScheduledTask {
    /**
     * Zero selects the network branch; every other value, such as 1 or -1, falls to the default
     * power branch.
     */
    public final int mode;
    public final EmitterRegistry source;

    public NameChangeTask(EmitterRegistry emitterRegistry, long delay, int mode) {
        super(delay);
        this.mode = mode;
        this.source = emitterRegistry;
    }

    @Override
    public final void execute() {
        int i = this.mode;
        EmitterRegistry emitterRegistry = this.source;
        switch (i) {
            case 0:
                Iterator it = emitterRegistry.listeners.iterator();
                while (it.hasNext()) {
                    NameChangeListener networkListener = (NameChangeListener) it.next();
                    // Null entries in the listener collection are skipped instead of being called.
                    if (networkListener != null) {
                        networkListener.onNameChanged("CHANGE_NAME_NETWORKCONNECT");
                    }
                }
                // The refresh runs after the loop, once every listener has received the name.
                emitterRegistry.networkHandler.refresh();
                return;
            default:
                Iterator powerIterator = emitterRegistry.listeners.iterator();
                while (powerIterator.hasNext()) {
                    NameChangeListener powerListener = (NameChangeListener) powerIterator.next();
                    if (powerListener != null) {
                        powerListener.onNameChanged("CHANGE_NAME_POWER");
                    }
                }
                // As in the network branch, the power handler refreshes only after the listener
                // loop ends.
                emitterRegistry.powerHandler.refresh();
                return;
        }
    }
}
