/*
 * Turns one RpkEvent into a TrackerPayload and queues it for storage on the emitter worker. Only
 * the types "action_x" and "page" produce a payload; any other type is ignored. The payload also
 * gets the subject's properties when a subject exists, plus the RpkInfo fields. The built payload
 * is then passed to the worker's executor inside a DeferredRunnable.
 */
package com.meizu.statsrpk.service;

import android.content.Context;

import app.device.VolatileProperties;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsrpk.RpkEvent;
import com.meizu.statsrpk.RpkInfo;

import device.DeviceUtils;

import events.ActionEvent;

import java.util.HashMap;
import java.util.Map;

import menu.DeferredRunnable;

public final class EventEmitTask implements Runnable {
    public final RpkEvent event;
    public final RpkInfo info;
    public final RpkUsageStatsService.RpkStatsInterface statsInterface;

    public EventEmitTask(RpkUsageStatsService.RpkStatsInterface rpkStatsService, RpkEvent event, RpkInfo rpkInfo) {
        statsInterface = rpkStatsService;
        this.event = event;
        info = rpkInfo;
    }

    @Override
    public void run() {
        // Before EmitterInitTask publishes the worker, the event is discarded, not queued.
        if (statsInterface.rpkEmitterWorker != null) {
            RpkEvent rpkEvent = event;
            TrackerPayload builder = null;

            if (rpkEvent.type.equals("action_x")) {
                builder = new ActionEvent(
                        rpkEvent.name,
                        rpkEvent.pageName,
                        rpkEvent.properties
                ).build();
                // add takes the value first and the key second, here the session id under "sid".
                builder.add(rpkEvent.sid, "sid");
            } else if (rpkEvent.type.equals("page")) {
                Context context = statsInterface.mContext;
                String pageName = rpkEvent.name;
                // The "start" and "end" properties become "launch" and "terminate"; a value that
                // is not a String throws ClassCastException.
                String action = (String) rpkEvent.properties.get("start");
                String sid = (String) rpkEvent.properties.get("end");
                String referer = DeviceUtils.getNetworkType(context);
                // A page event whose name is null throws NullPointerException here, before any
                // payload exists.
                pageName.getClass();
                final Map<Object, Object> prop = new HashMap();
                // String.valueOf turns a missing duration2 into the text "null", so prop always
                // holds this one entry.
                prop.put("duration2", String.valueOf((String) rpkEvent.properties.get("duration2")));

                builder = new TrackerPayload();
                builder.add(pageName, "name");
                builder.add(referer, "network");
                builder.add(rpkEvent.type, "type");
                builder.add(action, "launch");
                builder.add(sid, "terminate");
                if (!prop.isEmpty()) {
                    builder.add(prop, "value");
                }
                builder.add(rpkEvent.sid, "sid");
            }

            if (builder != null) {
                // Without a subject, only the event fields and RpkInfo go into the payload.
                if (statsInterface.subject != null) {
                    builder.addMap(statsInterface.subject.primary.getProps());
                    builder.addMap(statsInterface.subject.secondary.getProps());
                    builder.addMap(statsInterface.subject.properties);
                    builder.addMap(VolatileProperties.buildVolatileProperties(statsInterface.mContext));
                }
                statsInterface.appendRpkInfo(builder, info);
                RpkEmitterWorker worker = statsInterface.rpkEmitterWorker;
                // The appKey and package name go with the payload so the worker can file it under
                // that app.
                String appKey = info.appKey;
                String rpkPkgName = info.apkPkgName;

                // Storage runs on the worker's executor, keyed by the info's appKey and package.
                worker.executor.execute(new DeferredRunnable(2, worker, appKey, rpkPkgName, builder));
            }
        }
    }
}
