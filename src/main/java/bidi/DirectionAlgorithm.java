/*
 * DirectionAlgorithmImpl implements this by looking for the first strong character.
 */
package bidi;

/**
 * Reads the direction of the first length chars: 0 right to left, 1 left to right, 2 unknown.
 */
public interface DirectionAlgorithm {
    int check(CharSequence text, int length);
}
