/*
 * Lets Glide load Uri models that use an http or https scheme by wrapping each in a GlideUrl and
 * passing it to a delegate loader. handles decides by scheme; buildLoadData casts the model to Uri
 * without checking it.
 */
package support;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Accepts only http and https Uris, turning each into a GlideUrl for the delegate.
 */
public final class SchemeFilterLoader implements ModelLoader {

    /**
     * Lookup is exact and case-sensitive: "HTTP" is rejected, and so is a Uri without a scheme,
     * whose getScheme returns null.
     */
    public static final Set SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader delegate;


    public SchemeFilterLoader(ModelLoader delegate) {
        this.delegate = delegate;
    }
    @Override
    public LoadData buildLoadData(Object model, int width, int height,
                                         Options options) {
        Uri uri = (Uri) model;
        // The whole Uri string becomes the GlideUrl; width, height and options go to the delegate
        // unchanged.
        GlideUrl urlModel = new GlideUrl(uri.toString());
        return delegate.buildLoadData(urlModel, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }
}
