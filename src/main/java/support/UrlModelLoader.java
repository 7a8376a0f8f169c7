package support;

import androidx.appcompat.app.r0_2;

import fetching.HttpStreamFetcher;

import java.util.ArrayDeque;

import loading.LifecycleEvent;
import loading.LoadResult;
import loading.Loader;
import loading.RemoteUrl;

import lru.LruStore;

import options.LoadOption;
import options.LoadOptions;

/**
 * Builds load data for {@link RemoteUrl} models, reusing cached URL instances.
 */
public final class UrlModelLoader implements Loader {
    /**
     * Timeout in milliseconds handed to the fetcher; defaults to 2500.
     */
    public static final LoadOption TIMEOUT = LoadOption.withDefault(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    /**
     * May be null, in which case each model is used as given without reuse.
     */
    public final r0_2 cache;

    public UrlModelLoader(r0_2 modelCache) {
        this.cache = modelCache;
    }



    @Override
    public LoadResult buildLoadData(Object source, int width, int height,
                                         LoadOptions options) {
        RemoteUrl url = (RemoteUrl) source;
        if (cache != null) {
            // Reuse an equal URL instance already held in the cache.
            LifecycleEvent key = LifecycleEvent.obtain(url);
            RemoteUrl cached = (RemoteUrl) ((LruStore) cache.b).get(key);
            ArrayDeque pool = LifecycleEvent.pool;
            synchronized (pool) {
                // The lookup key goes back to the pool straight after the get, so a fresh key is
                // obtained for the put.
                pool.offer(key);
            }
            if (cached == null) {
                key = LifecycleEvent.obtain(url);
                ((LruStore) cache.b).put(key, url);
            } else {
                url = cached;
            }
        }
        // Without an explicit option this is 2500 ms.
        int timeout = (Integer)options.get(TIMEOUT);
        return new LoadResult(url, new HttpStreamFetcher(url, timeout));
    }

    @Override
    public boolean handles(Object url) {
        return true;
    }
}
