/*
 * Scans chars from index 0 and stops at the first char whose bidi class is strong; weak and
 * neutral chars never decide the result.
 */
package bidi;

/**
 * The first strong character decides the direction.
 */
public final class DirectionAlgorithmImpl implements DirectionAlgorithm {

    @Override
    public int check(CharSequence text, int length) {
        int result = 2;
        // For example, " 12ab" skips the space and the digits and returns 1 at 'a'. Arabic letters
        // count as right to left. Chars are read one at a time, so a surrogate never decides, and
        // no strong char within length leaves 2.
        for (int i = 0; i < length && result == 2; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    result = 0;
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
