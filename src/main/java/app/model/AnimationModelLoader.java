/*
 * Adapts an AnimationModel into a ModelLoader that accepts every model, because handles always
 * returns true. buildLoadData pairs the opener's fetcher with an ObjectKey of the model, so models
 * that are equal under equals share one cache key. Width, height and options play no part in the
 * key.
 */
package app.model;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads any model through an AnimationModel, keyed by the model itself.
 */
public final class AnimationModelLoader
        implements ModelLoader
{
    public final int kind;
    public final AnimationModel opener;

    public AnimationModelLoader(int kind, AnimationModel opener)
    {
        this.kind = kind;
        this.opener = opener;
    }

    public final LoadData buildLoadData(Object model, int width, int height, Options options)
    {
        return new LoadData(new ObjectKey(model), opener.open(model));
    }

    public final boolean handles(Object model)
    {
        return true;
    }
}
