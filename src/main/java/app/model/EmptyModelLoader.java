/*
 * A ModelLoader that declines every model. handles is always false and buildLoadData always
 * returns null, whatever the model, size or options. Only kind is kept.
 */
package app.model;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

/**
 * Handles no model; the registry returns it while the only matches are still being built.
 */
public final class EmptyModelLoader
        implements ModelLoader
{
    public final int kind;

    public EmptyModelLoader(int kind)
    {
        this.kind = kind;
    }

    public final LoadData buildLoadData(Object model, int width, int height, Options options)
    {
        return null;
    }

    public final boolean handles(Object model)
    {
        return false;
    }
}
