/*
 * A base class whose subclasses override only the outcome they need to hear about.
 */
package app.dispatch;

/**
 * Told once the emoji font has loaded, or why loading failed. Both do nothing unless overridden.
 */
public abstract class InitCallback {
    public void onInitialized() {
    }

    public void onFailed(Throwable throwable) {
    }
}
