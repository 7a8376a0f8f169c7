/*
 * Declares the two calls a model loader answers: whether it accepts a model, and how to build its
 * load data.
 */
package app.model;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

public interface ModelLoader
{
    LoadData buildLoadData(Object model, int width, int height, Options options);

    boolean handles(Object model);
}
