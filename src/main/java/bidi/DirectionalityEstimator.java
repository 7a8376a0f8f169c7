/*
 * Precomputes the bidi classes of code points below 1792 once at class load, so lookups for those
 * chars skip Character.getDirectionality. index is a cursor that previousDirectionality moves
 * backwards and lastChar keeps the last char read. index starts at 0 and must be above 0 before a
 * step.
 */
package bidi;

/**
 * Walks text by code point, reading each one's bidi class.
 */
public final class DirectionalityEstimator {
    public static final byte[] DIRECTIONALITY_CACHE = new byte[1792];

    static {
        for (int i = 0; i < DIRECTIONALITY_CACHE.length; i++) {
            DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public DirectionalityEstimator(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Steps back one code point and returns its bidi class.
     */
    public byte previousDirectionality() {
        lastChar = text.charAt(index - 1);
        // A low surrogate may end a pair: codePointBefore joins it with a preceding high surrogate
        // and the cursor moves back two chars. A lone low surrogate moves the cursor back one.
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        // For example, 'A' (65) takes its class, DIRECTIONALITY_LEFT_TO_RIGHT, from table entry
        // 65. Chars from 1792 upward are looked up directly.
        return lastChar < 1792 ? DIRECTIONALITY_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
