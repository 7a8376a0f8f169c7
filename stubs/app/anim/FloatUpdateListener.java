package app.anim;

/**
 * Stands in for the vendor widget library's float animation listener.
 */
public interface FloatUpdateListener {
    void syncOffset(float offset);
}
