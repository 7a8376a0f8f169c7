/*
 * Three heuristics created once at class load. Only FIRST_STRONG_LTR carries an algorithm, a
 * DirectionAlgorithmImpl, and its boolean equals LTR's.
 */
package bidi;

/**
 * The direction heuristics BidiFormatter uses.
 */
public final class TextDirectionHeuristics {
    public static final FixedDirectionHeuristic LTR = new FixedDirectionHeuristic(null, false);
    public static final FixedDirectionHeuristic RTL = new FixedDirectionHeuristic(null, true);
    public static final FixedDirectionHeuristic FIRST_STRONG_LTR =
            new FixedDirectionHeuristic(new DirectionAlgorithmImpl(), false);

    private TextDirectionHeuristics() {
    }
}
