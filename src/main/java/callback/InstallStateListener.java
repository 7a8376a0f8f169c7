/*
 * Callback pair through which an install flow reports its progress percent and its state changes.
 */
package callback;

/**
 * Hears the download progress (percent) and the update state (app.update.UpdateUtils.state).
 */
public interface InstallStateListener {
    void onProgress(int progress);

    void onStateChanged(int state);
}
