/*
 * Tries a list of fetchers one at a time and passes the caller the first non-null data. Each
 * fetcher reports back to this object. A failure, or null data, moves currentIndex on and starts
 * the next fetcher through loadData. When the last one fails, the gathered exceptions reach the
 * caller in one GlideException. The exception list comes from the pool in loadData and goes back
 * to it in cleanup.
 */
package app.model;

import androidx.core.util.Pools.Pool;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class MultiFetcher implements DataFetcher, DataCallback {
    public final Pool pool;
    public final List fetchers;
    /**
     * Index of the fetcher now running. It only increases, and cleanup does not reset it.
     */
    public int currentIndex;
    public Priority priority;
    public DataCallback callback;
    public List exceptions;

    public boolean isCancelled;

    public MultiFetcher(
            ArrayList fetchers, Pool pool) {
        this.pool = pool;
        if (fetchers.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.fetchers = fetchers;
        currentIndex = 0;
    }

    @Override
    public Class getDataClass() {
        // The data class and the data source both come from the first fetcher, whichever fetcher
        // actually delivers.
        return ((DataFetcher) fetchers.get(0)).getDataClass();
    }

    public void fetchNext() {
        if (isCancelled) {
            return;
        }

        // With three fetchers, a failure at index 0 starts index 1 and a failure there starts
        // index 2. A failure at index 2 reports all three exceptions.
        if (currentIndex < fetchers.size() - 1) {
            currentIndex++;
            loadData(priority, callback);
        } else {
            Preconditions.checkNotNull(exceptions);

            // The caller gets a copy, so the exceptions stay intact after cleanup hands the pooled
            // list back to the pool.
            callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList(exceptions)));
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        List throwables = exceptions;
        Preconditions.checkNotNull(throwables);
        throwables.add(e);

        fetchNext();
    }

    @Override
    public void cancel() {
        isCancelled = true;

        for (DataFetcher fetcher : (List<DataFetcher>) fetchers) {
            fetcher.cancel();
        }
    }

    @Override
    public void cleanup() {
        if (exceptions != null) {
            pool.release(exceptions);
        }
        exceptions = null;

        for (DataFetcher fetcher : (List<DataFetcher>) fetchers) {
            fetcher.cleanup();
        }
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        this.priority = priority;
        this.callback = callback;
        // The list is acquired only when it is missing, so it carries over when fetchNext
        // re-enters loadData and exceptions from every attempt add up in it.
        if (exceptions == null) exceptions = (List) pool.acquire();
        ((DataFetcher) fetchers.get(currentIndex)).loadData(priority, this);
        // If cancel ran while the inner fetcher was starting, cancelling again reaches the fetcher
        // that has just begun.
        if (isCancelled) {
            cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        if (data != null) {
            callback.onDataReady(data);
        } else {
            // Null data counts as a failure, but it adds no exception to the list.
            fetchNext();
        }
    }

    @Override
    public DataSource getDataSource() {
        return ((DataFetcher) fetchers.get(0)).getDataSource();
    }
}
