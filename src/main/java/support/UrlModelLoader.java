package support;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Builds load data for {@link GlideUrl} models, reusing cached URL instances.
 */
public final class UrlModelLoader implements ModelLoader {
    /**
     * Timeout in milliseconds handed to the fetcher; defaults to 2500.
     */
    public static final Option TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * May be null, in which case each model is used as given without reuse.
     */
    public final ModelCache cache;

    public UrlModelLoader(ModelCache modelCache) {
        this.cache = modelCache;
    }



    @Override
    public LoadData buildLoadData(Object source, int width, int height,
                                         Options options) {
        GlideUrl url = (GlideUrl) source;
        if (cache != null) {
            // Reuse an equal URL instance already held in the cache.
            GlideUrl cached = (GlideUrl) cache.get(url, 0, 0);
            if (cached == null) {
                cache.put(url, 0, 0, url);
            } else {
                url = cached;
            }
        }
        // Without an explicit option this is 2500 ms.
        int timeout = (Integer)options.get(TIMEOUT);
        return new LoadData(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(Object url) {
        return true;
    }
}
