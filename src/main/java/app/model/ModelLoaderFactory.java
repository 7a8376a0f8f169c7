/*
 * The registry is passed in on each call rather than held by the factory.
 */
package app.model;

/**
 * Builds a ModelLoader, asking the registry for any loaders it delegates to.
 */
public interface ModelLoaderFactory
{
    ModelLoader build(ModelLoaderRegistry registry);
}
