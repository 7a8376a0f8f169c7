// Stand-in for libpag's animation view (the renderer is not served): it draws nothing, and loading
// a path reports a null file to the listener.
package org.libpag;

import android.content.Context;
import android.view.View;

public class PAGView extends View {
    public PAGView(Context context) {
        super(context);
    }

    /**
     * Gives the listener null right away on the calling thread and loads nothing, unlike libpag's
     * PAGView, which loads the file at the path asynchronously and hands it to the listener.
     */
    public void setPathAsync(String path, PAGFile.LoadListener listener) {
        if (listener != null) {
            listener.onLoad(null);
        }
    }
}
