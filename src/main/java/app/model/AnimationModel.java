/*
 * AnimationModelLoader calls open on each buildLoadData call, passing the model unchanged.
 */
package app.model;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Opens the data of one model.
 */
public interface AnimationModel
{
    DataFetcher open(Object model);
}
