/*
 * Holds two loaders in one class, chosen by kind. Kind 0 keeps a list of loaders and a pool. It
 * asks each loader that handles the model for load data and joins their fetchers into one
 * MultiFetcher under a single source key. Any other kind keeps Resources and one Uri loader. It
 * turns an Integer resource id into an android.resource URI and hands that URI to the loader.
 * handles and toString follow the same split.
 */
package app.model;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.core.util.Pools.Pool;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MultiModelLoader
        implements ModelLoader
{
    /**
     * The list constructor sets this to 0 and the Resources constructor sets it to 1. Kind 1 runs
     * the default branches.
     */
    public final int kind;
    public final Object loaders;

    /**
     * Holds Resources for kind 1 and the list Pool for kind 0. Each branch casts it to match.
     */
    public final Object resourcesOrPool;

    public MultiModelLoader(Resources r, ModelLoader loader)
    {
        this.kind = 1;
        this.resourcesOrPool = r;
        this.loaders = loader;
    }

    public MultiModelLoader(ArrayList loaderList, Pool pool)
    {
        this.kind = 0;
        this.loaders = loaderList;
        this.resourcesOrPool = pool;
    }

    public final LoadData buildLoadData(
            Object object,
            int width,
            int height,
            Options options)
    {
        int kind = this.kind;
        Object loaders = this.loaders;

        Object resourcesOrPool = this.resourcesOrPool;

        switch (kind)
        {
            default:
            {
                // The resource-id branch needs an Integer model. Any other model type throws
                // ClassCastException.
                Integer resoureId = (Integer) object;
                ModelLoader loader = (ModelLoader) loaders;

                Resources r = (Resources) resourcesOrPool;
                Uri uri = null;

                try
                {
                    uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                            + "://" + r.getResourcePackageName(resoureId)
                            + '/' + r.getResourceTypeName(resoureId)
                            + '/' + r.getResourceEntryName(resoureId)
                    );

                }
                catch (Resources.NotFoundException exception)
                {
                    // An unknown id leaves uri null, so the method returns null instead of
                    // throwing.
                    if (Log.isLoggable("ResourceLoader", Log.WARN))
                        Log.w("ResourceLoader", "Received invalid resource id: "
                                + resoureId, exception);
                }

                return uri != null ? loader.buildLoadData(uri, width, height, options) : null;
            }

            case 0:
            {
                List<ModelLoader> list = (List<ModelLoader>) loaders;

                int size = list.size();
                ArrayList sources = new ArrayList(size);

                Key sourceKey = null;

                for (int i = 0; i < size; i++)
                {
                    ModelLoader loader = list.get(i);

                    // Loaders that do not handle the model, or that return null load data, add no
                    // fetcher.
                    if (loader.handles(object))
                    {
                        LoadData loadData =
                                loader.buildLoadData(object, width, height, options);

                        if (loadData != null)
                        {
                            sources.add(loadData.fetcher);
                            // Each later result overwrites the key, so the combined load data is
                            // keyed by the last loader that returned data.
                            sourceKey = loadData.sourceKey;
                        }
                    }
                }

                // Null comes back when no loader gave data. Because of this check, MultiFetcher
                // never receives an empty list, which it would reject.
                LoadData loadData =
                        !sources.isEmpty() &&
                                sourceKey != null ?
                                new LoadData(

                                        sourceKey,
                                        new MultiFetcher(sources, (Pool) resourcesOrPool)
                                )

                                :
                                null;

                return loadData;
            }
        }
    }

    public final boolean handles(Object object)
    {
        int kind = this.kind;
        Object loaders = this.loaders;
        switch (kind)
        {
            default:
            {
                // The resource-id branch claims every model. The cast alone throws for a
                // non-Integer model.
                Integer resoureId = (Integer) object;

                return true;
            }

            case 0:
            {
                List<ModelLoader> loaderList = (List<ModelLoader>) loaders;
                // The result is true as soon as one loader handles the model. It is false for an
                // empty list or when no loader handles it.
                boolean handled = false;

                if (loaderList.isEmpty())
                    handled = false;
                else
                {
                    Iterator<ModelLoader> iterator = loaderList.iterator();

                    while (true)
                    {
                        if (iterator.hasNext())
                        {
                            Object element = iterator.next();
                            ModelLoader it = (ModelLoader) element;

                            if (!it.handles(object)) continue;
                            handled = true;
                            break;
                        }

                        handled = false;
                        break;
                    }

                }

                return handled;
            }
        }
    }

    public final String toString()
    {
        int kind = this.kind;
        Object loaders = this.loaders;
        switch (kind)
        {
            default:
                // The resource-id kind falls back to Object's default text.
                return super.toString();

            case 0:
                return "MultiModelLoader{"
                        + "modelLoaders=" +
                        Arrays.toString(((List) loaders).toArray()) + "}";
        }
    }
}
