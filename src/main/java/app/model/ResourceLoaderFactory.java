/*
 * Builds resource-id loaders for the registry and also transcodes bitmap resources into drawables.
 * build asks the registry for a Uri loader, targeting AssetFileDescriptor when kind is 0 and
 * InputStream otherwise. It wraps that loader in a resource-id MultiModelLoader. transcode wraps a
 * non-null resource with LazyBitmapDrawableResource, using the same Resources.
 */
package app.model;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.InputStream;

public final class ResourceLoaderFactory
        implements ModelLoaderFactory,
        ResourceTranscoder {
    public final int kind;
    public final Resources resources;

    public ResourceLoaderFactory(int kind, Resources resources) {
        this.kind = kind;
        this.resources = resources;
    }

    public ResourceLoaderFactory(Resources resources) {
        // Kind 2 takes the default branch of build, so it yields an InputStream-backed loader.
        this.kind = 2;
        this.resources = resources;
    }

    @Override
    public Resource transcode(Resource resource
            , Options options) {
        return resource == null ? null :
                LazyBitmapDrawableResource.obtain(this.resources, resource);
    }

    @Override
    public ModelLoader build(
            ModelLoaderRegistry multiFactory) {
        int kind = this.kind;

        Resources resources = this.resources;

        switch (kind) {
            default:
                // This nested build runs while this factory's own entry is marked in progress, so
                // that entry cannot match itself. It throws if no entry covers Uri to InputStream.
                return new MultiModelLoader(resources, multiFactory.build(Uri.class, InputStream.class));

            case 0:
                return new MultiModelLoader(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));

        }
    }
}
