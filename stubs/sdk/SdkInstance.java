package sdk;

import android.app.Application;

import app.dispatch.ContextHolder;

import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig;
import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.statsrpk.PageController;

import config.ConfigController;

import emitter.LocalEmitterWorker;

import session.SessionController;

import tasks.PostedTask;

import tracker.TrackerContext;

/**
 * Stands in for the stats SDK's instance: app key, session and page controllers, and the tracker
 * context (subject, per-event rules and the SQLite emitter) that the post-init task builds.
 */
public final class SdkInstance implements PostedTask {
    public Application application;
    public int pkgType;
    public String pkgKey;
    public SessionController sessionController;
    public PageController pageController;
    public volatile TrackerContext trackerContext;

    public synchronized void initialize() {
        if (trackerContext != null) {
            return;
        }
        CoroutineUtils.readServerUrls(application);
        ConfigController config = ConfigHolder.config;
        config.appKey = pkgKey;
        config.prefs = application.getSharedPreferences("com.meizu.statsapp.v3.serverconfig", 0);
        TrackerContext context = new TrackerContext();
        context.context = application;
        context.prefs = application.getSharedPreferences("com.meizu.statsapp.v3.eventconfig", 0);
        ContextHolder subject = new ContextHolder();
        subject.context = application;
        context.session = subject.build();
        context.sender = new LocalEmitterWorker(application, pkgKey, new EmitterConfig());
        trackerContext = context;
    }

    @Override
    public void execute() {
        initialize();
    }
}
