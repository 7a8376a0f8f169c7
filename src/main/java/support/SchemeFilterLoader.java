package support;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import loading.LoadResult;
import loading.Loader;
import loading.RemoteUrl;

import options.LoadOptions;

/**
 * Accepts only http and https Uris, turning each into a RemoteUrl for the delegate.
 */
public final class SchemeFilterLoader implements Loader {

    public static final Set SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(Arrays.asList("http", "https")));
    public final Loader delegate;


    public SchemeFilterLoader(Loader delegate) {
        this.delegate = delegate;
    }
    @Override
    public LoadResult buildLoadData(Object model, int width, int height,
                                         LoadOptions options) {
        Uri uri = (Uri) model;
        RemoteUrl urlModel = new RemoteUrl(uri.toString());
        return delegate.buildLoadData(urlModel, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        // The scheme match is case-sensitive, and a Uri with no scheme (a null scheme) is
        // rejected.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }
}
