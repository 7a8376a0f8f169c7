/*
 * A direction heuristic in role 0 that runs the given algorithm and falls back to a fixed rtl
 * answer when the algorithm is null or inconclusive. Its float value methods always throw.
 */
package bidi;

public final class FixedDirectionHeuristic extends DirectionHeuristicBase {

    public final boolean rtl;

    public FixedDirectionHeuristic(DirectionAlgorithmImpl directionAlgorithm, boolean rtl) {
        super(0, directionAlgorithm);
        this.rtl = rtl;
    }

    @Override
    public final boolean defaultIsRtl() {
        return this.rtl;
    }

    // A direction heuristic holds no animated value.
    @Override
    public final float getFloatValue(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setValue(Object obj, float f) {
        throw new UnsupportedOperationException();
    }
}
