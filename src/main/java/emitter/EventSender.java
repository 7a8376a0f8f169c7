/*
 * Passes each rpk event, with the info given in the same call, to the rpk usage stats service
 * interface obtained for the held context; nothing is queued or kept here.
 */
package emitter;

import android.content.Context;

import com.meizu.statsrpk.RpkEvent;
import com.meizu.statsrpk.RpkInfo;
import com.meizu.statsrpk.service.RpkUsageStatsService;

/** Hands rpk events to the rpk stats service, which stores and sends them. */
public final class EventSender {
    public final Context context;
    public final RpkInfo rpkInfo;

    public EventSender(Context context, RpkInfo rpkInfo) {
        this.context = context;
        this.rpkInfo = rpkInfo;
    }

    /**
     * The info argument is what gets emitted; the rpkInfo field is not read in this method.
     */
    public void sendEvent(RpkEvent event, RpkInfo info) {
        RpkUsageStatsService.getInterface(context).emit(event, info);
    }
}
