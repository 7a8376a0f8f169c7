/*
 * Precomputes 100 points of a cubic Bezier easing curve from (0,0) to (1,1). getInterpolation
 * binary-searches the x samples and interpolates linearly between neighbouring y samples.
 */
package animation;

import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {
    public static final float SAMPLE_PRECISION = 0.01f;
    public static final int SAMPLE_SIZE = 100;
    public final float[] xSamples = new float[SAMPLE_SIZE];
    public final float[] ySamples = new float[SAMPLE_SIZE];

    public BezierInterpolator(float p1x, float p1y, float p2x) {
        float m = 3f;

        // Polynomial coefficients of the cubic Bezier curve; the second control point's y is fixed at 1.
        float cX = p1x * m;
        float bX = (m * p2x) - (p1x * 6f);
        float aX = cX + 1f - (m * p2x);

        float cY = m * p1y;
        float bY = m - (p1y * 6f);
        float aY = 1f + cY - m;

        float t = 0f;
        // t steps by 0.01 from 0, so the samples cover t = 0 to about 0.99. Inputs between the
        // last x sample and 1 extrapolate along the last segment.
        for (int i = 0; i < SAMPLE_SIZE; i++, t += SAMPLE_PRECISION) {
            xSamples[i] = aX * (t * t * t) + bX * (t * t) + cX * t;
            ySamples[i] = aY * (t * t * t) + bY * (t * t) + cY * t;
        }
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        int l = 0;
        int r = xSamples.length - 1;
        // The search narrows until r = l + 1, keeping xSamples[l] <= input < xSamples[r] when x
        // rises. Example: p1x=0, p1y=0, p2x=1 gives -2t³+3t² for both x and y, so the result
        // equals the input.
        while ((r - l) > 1) {
            int mid = (l + r) / 2;
            if (input < xSamples[mid]) {
                r = mid;
            } else {
                l = mid;
            }
        }
        float range = xSamples[r] - xSamples[l];
        if (range == 0) {
            return ySamples[l];
        }
        return (ySamples[r] - ySamples[l]) * ((input - xSamples[l]) / range) + ySamples[l];
    }
}
