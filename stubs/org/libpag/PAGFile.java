// Stand-in for libpag's animation file (the renderer is not served): no file can be loaded, so a
// load reports null.
package org.libpag;

/**
 * Declares no data and no loading methods, unlike libpag's PAGFile, which loads an animation from
 * a path or from bytes.
 */
public class PAGFile {
    public interface LoadListener {
        void onLoad(PAGFile file);
    }
}
