/*
 * Runs one stats step for an RPK, chosen by action: 0 pushes a page record, 1 pops matching
 * records and reports a page event, and any other value loads config and builds the RpkInstance.
 * The page actions do nothing while usageStats.mRpkInstance is null, so initialization must run
 * first. Page actions share PageController.pages and lock the controller while touching it. When
 * the stack empties, a 30 s timeout is posted that clears the session id, and the next page start
 * cancels it.
 */
package com.meizu.statsrpk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meizu.statsapp.v3.lib.plugin.net.NetResponse;

import emitter.EventSender;

import logging.Logger;

import network.NetClient;

import tracker.RpkTracker;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;

public final class RpkTask implements Runnable {
    /**
     * 0 means page start, 1 means page stop, and any other value runs initialization, where
     * pageName is used as the preferences file suffix.
     */
    public final int action;
    public final RpkUsageStats usageStats;
    public final String pageName;

    public RpkTask(RpkUsageStats usageStats, String pageName, int action) {
        this.action = action;
        this.usageStats = usageStats;
        this.pageName = pageName;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                //onPageStart
                if (usageStats.mRpkInstance != null) {
                    RpkInstance instance = usageStats.mRpkInstance;
                    String pageName = this.pageName;
                    Logger.info("RpkInstanceImpl", "onPageStart pageName: " + pageName);
                    PageController controller = instance.pageController;
                    if (controller != null) {
                        synchronized (controller) {
                            Logger.info("RpkPageController", "startPage: " + pageName);
                            // Cancels a pending session timeout, so a page opened within 30 s of
                            // the stack emptying keeps the current sessionId.
                            controller.mainHandler.removeCallbacks(controller.timeoutHandler);
                            // Wall-clock time is kept for the reported start, while
                            // elapsedRealtime measures the duration because it is not shifted by
                            // clock changes.
                            long currentTimeMillis = System.currentTimeMillis();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            PageRecord record = new PageRecord();
                            record.pageName = pageName;
                            record.startTime = currentTimeMillis;
                            record.startElapsedTime = elapsedRealtime;
                            // The newest record goes at the head, so trimming from the tail drops
                            // the oldest pages first.
                            controller.pages.addFirst(record);
                            // keep at most 100 pages in the stack
                            int overflow = controller.pages.size() - 100;
                            // Example: pushing a 101st record gives overflow 1, and one oldest
                            // record is removed; since every push trims, overflow is normally at
                            // most 1.
                            if (overflow > 0) {
                                Logger.info("RpkPageController",
                                        "ON_PAGE_STOP, too many pages in stack, delete pages " + overflow);
                                for (int i = 0; i < overflow; i++) {
                                    controller.pages.removeLast();
                                }
                            }
                        }
                    }
                }
                return;
            case 1:
                //onPageStop
                if (usageStats.mRpkInstance != null) {
                    RpkInstance instance = usageStats.mRpkInstance;
                    String pageName = this.pageName;
                    Logger.info("RpkInstanceImpl", "onPageStop pageName: " + pageName);
                    PageController controller = instance.pageController;
                    if (controller != null) {
                        synchronized (controller) {
                            Logger.info("RpkPageController", "stopPage: " + pageName);
                            // The first pass drops records started more than 43200000 ms (12
                            // hours) ago, so stale pages whose stop never arrived cannot be
                            // matched later.
                            Iterator iterator = controller.pages.iterator();
                            while (iterator.hasNext()) {
                                System.currentTimeMillis();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                PageRecord record = (PageRecord) iterator.next();
                                if (Math.abs(elapsedRealtime - record.startElapsedTime) > 43200000L) {
                                    iterator.remove();
                                    Logger.info("RpkPageController",
                                            "remove invalid page who's duration > 12 hours:" + record);
                                }
                            }
                            // Only the first match, the most recent start because of addFirst,
                            // yields an event. Example: stack [A at 5 s, B, A at 1 s] and stop A
                            // reports A from 5 s, removes both A records, and leaves B.
                            boolean reported = false;
                            Iterator pageIterator = controller.pages.iterator();
                            while (pageIterator.hasNext()) {
                                long currentTimeMillis = System.currentTimeMillis();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                PageRecord record = (PageRecord) pageIterator.next();
                                if (pageName.equals(record.pageName)) {
                                    if (!reported) {
                                        long startTime = record.startTime;
                                        // The duration in milliseconds comes from the monotonic
                                        // clock, while the event's start and end use wall-clock
                                        // times.
                                        long duration = elapsedRealtime - record.startElapsedTime;
                                        // Needs controller.instance, which initialization sets
                                        // before publishing the instance.
                                        controller.instance.tracker.trackPageEvent(pageName, startTime,
                                                currentTimeMillis, duration);
                                        Logger.info("RpkPageController", "create a page event: " + record);
                                        reported = true;
                                    } else {
                                        Logger.info("RpkPageController", "found repeated page: " + record);
                                    }
                                    // Every record with this name is removed, whether it was
                                    // reported or counted as a repeat.
                                    pageIterator.remove();
                                }
                            }
                            // The stack is empty, so the timeout is posted to clear sessionId
                            // after 30000 ms unless a page start removes it first.
                            if (controller.pages.size() <= 0) {
                                controller.mainHandler.postDelayed(controller.timeoutHandler, 30000L);
                            }
                        }
                    }
                }
                return;
            default:
                usageStats.mSP = usageStats.mContext.getSharedPreferences(
                        "statsrpk_config_" + this.pageName, Context.MODE_PRIVATE);

                // An empty default makes a missing key count as unset, which triggers the download
                // below.
                usageStats.mRpkInfo.appKey = usageStats.mSP.getString(
                        "appKey", "");
                usageStats.mRpkInfo.apkPkgName = usageStats.mSP.getString(
                        "apkPkgName", "");
                // If either value is missing, the config is fetched from cdnUrl followed by appId.
                if (TextUtils.isEmpty(usageStats.mRpkInfo.appKey) || TextUtils.isEmpty(usageStats.mRpkInfo.apkPkgName)) {
                    NetResponse response;
                    // buildUpon().toString() adds nothing to the parsed URI, so url equals the
                    // concatenated string.
                    Uri baseUri = Uri.parse(CoroutineUtils.cdnUrl + usageStats.mRpkInfo.appId);
                    String url = baseUri
                            .buildUpon()
                            .toString();

                    Logger.info(RpkUsageStats.TAG, "RpkUsageStats try cdn url: " + url);

                    // response stays null when post throws, so the check below skips parsing.
                    response = null;
                    try {
                        final NetClient client = NetClient.getInstance(usageStats.mContext);
                        response = client.post(url, null);

                    } catch (IOException e) {
                        Logger.error(RpkUsageStats.TAG, e.getMessage());
                    } catch (RuntimeException e) {
                        Logger.error(RpkUsageStats.TAG, e.getMessage());
                    }

                    Logger.info(RpkUsageStats.TAG, "RpkUsageStats getConfigFromServer response: " + response);

                    // Only a 200 reply with a non-null body is parsed.
                    if (response != null && response.code == 200) {
                        final String result = response.body;
                        if (result != null) {
                            Logger.info(RpkUsageStats.TAG, "RpkUsageStats successfully posted to " + url);

                            try {
                                // If parseConfig throws, storeConfig is skipped and the error is
                                // only logged.
                                CoroutineUtils.parseConfig(usageStats.mContext, result, usageStats.mRpkInfo);
                                CoroutineUtils.storeConfig(usageStats.mContext, result, usageStats.mRpkInfo);
                            } catch (JSONException e) {
                                Logger.error(RpkUsageStats.TAG, e.getMessage());
                            }
                        }

                    }
                }

                // This re-checks after the download; if either value is still empty, no instance
                // is published and page actions keep doing nothing.
                if (TextUtils.isEmpty(usageStats.mRpkInfo.appKey) || TextUtils.isEmpty(usageStats.mRpkInfo.apkPkgName)) {
                    Logger.info(RpkUsageStats.TAG, "rpkInfo.appKey or rpkInfo.apkPkgName is empty，unable to initialize.");
                } else {
                    Context context = usageStats.mContext;
                    RpkInfo info = usageStats.mRpkInfo;
                    RpkInstance instance = new RpkInstance();
                    long startTime = System.currentTimeMillis();
                    if (context == null) {
                        throw new IllegalArgumentException("The applicationContext is null!");
                    }
                    // The application context backs the preferences, the sender and the config
                    // controller.
                    Context applicationContext = context.getApplicationContext();
                    RpkConfigController configController = new RpkConfigController();
                    configController.context = applicationContext;
                    configController.rpkInfo = info;
                    configController.prefs = applicationContext.getSharedPreferences(
                            "statsrpk_config_" + info.appId, Context.MODE_PRIVATE);
                    // Each initialization starts its own worker thread with priority 5, and
                    // configController handles its messages.
                    HandlerThread thread = new HandlerThread("rpk.ConfigControllerWorker", 5);
                    thread.start();
                    // getLooper waits until the started thread has prepared its looper, so start
                    // must come first.
                    Looper looper = thread.getLooper();
                    configController.handler = new Handler(looper, configController);
                    Logger.info("RpkInstanceImpl",
                            "##### RpkInstanceImpl 1, " + (System.currentTimeMillis() - startTime));
                    Logger.info("RpkInstanceImpl",
                            "##### RpkInstanceImpl 2, " + (System.currentTimeMillis() - startTime));
                    Logger.info("RpkInstanceImpl",
                            "##### RpkInstanceImpl 3, " + (System.currentTimeMillis() - startTime));
                    EventSender requester = new EventSender(applicationContext, info);
                    RpkTracker rpkTracker = new RpkTracker();
                    rpkTracker.sender = requester;
                    rpkTracker.rpkInfo = info;
                    // These are the same appId-keyed preferences the config controller uses.
                    rpkTracker.prefs = applicationContext.getSharedPreferences(
                            "statsrpk_config_" + info.appId, Context.MODE_PRIVATE);
                    Logger.debug("RpkTracker", "RpkTracker created successfully.");
                    instance.tracker = rpkTracker;
                    Logger.info("RpkInstanceImpl",
                            "##### RpkInstanceImpl 4, " + (System.currentTimeMillis() - startTime));
                    PageController pageController = new PageController();
                    // This replaces the list created by the field initializer with an empty typed
                    // list.
                    pageController.pages = new LinkedList<>();
                    // Clearing sessionId makes the next getSessionId call create a new UUID.
                    pageController.timeoutHandler = () -> pageController.sessionId = null;
                    instance.pageController = pageController;
                    Logger.info("RpkInstanceImpl",
                            "##### RpkInstanceImpl 5, " + (System.currentTimeMillis() - startTime));
                    // Any pending message 1 is removed before one is sent, so at most one is
                    // queued, delivered after 1000 ms.
                    if (configController.handler.hasMessages(1)) {
                        configController.handler.removeMessages(1);
                    }
                    configController.handler.sendEmptyMessageDelayed(1, 1000);
                    // The back-links are set before publishing, because page stop reaches the
                    // tracker through controller.instance.
                    pageController.instance = instance;
                    rpkTracker.instance = instance;
                    Logger.info("RpkInstanceImpl",
                            "##### RpkInstanceImpl 6, " + (System.currentTimeMillis() - startTime));
                    // Assigned last, after every link is set; the page actions test this field for
                    // null before using it.
                    usageStats.mRpkInstance = instance;
                }

        }
    }

}
