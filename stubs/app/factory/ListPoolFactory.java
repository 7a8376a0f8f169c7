package app.factory;

/**
 * Stands in for the image library's internal factory of merged model loaders (kept by the
 * registry, not used by it).
 */
public final class ListPoolFactory {
    public final int kind;

    public ListPoolFactory(int kind) {
        this.kind = kind;
    }
}
