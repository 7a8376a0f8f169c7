package logging;

/** Stands in for the vendor stats SDK's log-file alphabet table (a rotated base-64 alphabet). */
public final class LogCipher {
    public static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    public int shift;
    public char[] shifted;
    public char[] table;
}
