package sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Stands in for the stats SDK's single worker thread. */
public final class ExecutorHolder {
    public static final ExecutorHolder instance = new ExecutorHolder();
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "com.meizu.statsapp.v3.worker");
                thread.setDaemon(true);
                return thread;
            });
}
