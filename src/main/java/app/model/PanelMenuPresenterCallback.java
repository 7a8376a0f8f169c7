/*
 * An immutable triple set once in the constructor: the model class and the data class it maps to,
 * plus the factory that builds a loader for that pair.
 */
package app.model;

/**
 * One registry entry: models of modelClass give data of dataClass through factory.
 */
public final class PanelMenuPresenterCallback
{
    public final Class modelClass;
    public final Class dataClass;
    public final ModelLoaderFactory factory;

    public PanelMenuPresenterCallback(Class modelClass, Class dataClass, ModelLoaderFactory factory)
    {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
