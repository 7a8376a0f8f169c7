// Stand-in for the vendor push SDK's thread factory (not served): names its threads after a pool number.
package com.meizu.cloud.pushsdk.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorSupport implements ThreadFactory {
    private final int pool;
    private final AtomicInteger count = new AtomicInteger();

    public ExecutorSupport(int pool) {
        this.pool = pool;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pool-" + pool + "-thread-" + count.incrementAndGet());
    }
}
