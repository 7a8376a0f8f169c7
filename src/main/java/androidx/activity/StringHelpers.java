/*
 * Small static helpers: lookups from int codes to names, string and StringBuilder concatenation
 * shortcuts, small arithmetic on hashes, unsigned ints and ranges, a map put that installs a fresh
 * list, and null-only guards that otherwise throw ClassCastException. None keeps state, and each
 * method stands alone.
 */
package androidx.activity;

import android.graphics.Paint;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.UInt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.IntRange;

public abstract class StringHelpers {
    /**
     * Maps 1 to 6 to state names. Any other value returns the string "null", not a null reference.
     */
    public static String A(int i) {
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? "null" : "FINISHED" : "ENCODE" : "SOURCE" : "DATA_CACHE" : "RESOURCE_CACHE" : "INITIALIZE";
    }

    public static String B(int i) {
        // Maps 1 to 3 to names. Any other value returns the string "null".
        return i != 1 ? i != 2 ? i != 3 ? "null" : "DROP_LATEST" : "DROP_OLDEST" : "SUSPEND";
    }

    /**
     * Maps 1 to 5 onto 0 to 4. Any other value throws NullPointerException through throw null.
     */
    public static long a(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            return 4L;
                        }
                        throw null;
                    }
                    return 3L;
                }
                return 2L;
            }
            return 1L;
        }
        return 0L;
    }

    public static int b(int i, int first, int second, int third) {
        // Counts the 7-bit groups needed to hold i, with a minimum of 1, then adds the three other
        // ints unchanged. Example: 127 needs 1, 128 needs 2 and 16384 needs 3. 0 counts as 1, and
        // any negative value counts as 5.
        return Math.max(1, (38 - Integer.numberOfLeadingZeros(i)) / 7) + first + second + third;
    }

    /**
     * Overflow wraps silently. For example, "ab".hashCode() is 3105, so c("ab", 1, 31) returns
     * (3105+1)*31 = 96286.
     */
    public static int c(String str, int offset, int multiplier) {
        return (str.hashCode() + offset) * multiplier;
    }

    /**
     * The int sum wraps the same way unsigned arithmetic does, so the maximum unsigned value plus
     * 1 gives 0.
     */
    public static int d(UInt uInt, int amount) {
        return Integer.parseUnsignedInt(uInt.toString()) + amount;
    }

    public static int e(IntRange intRange, int amount) {
        // Adds amount to the inclusive end. For 1..5 and amount 1 this gives 6. An empty range
        // such as 5..1 still uses its end, 1.
        return intRange.getEndInclusive().intValue() + amount;
    }

    public static String f(RecyclerView recyclerView, StringBuilder builder) {
        // Appends the RecyclerView's description with its adapter, layout manager and context. It
        // then returns the builder's whole text, including anything the builder already held.
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String g(String prefix, int value) {
        // These start from the prefix and append the values in argument order. StringBuilder
        // appends null strings and objects as "null".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String h(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String i(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String j(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String k(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * l and m append to the caller's builder, so the builder keeps the additions after the
     * returned string is made.
     */
    public static String l(StringBuilder builder, String str, char c) {
        builder.append(str);
        builder.append(c);
        return builder.toString();
    }

    public static String m(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * The StringBuilder-returning forms let the caller keep appending.
     */
    public static StringBuilder n(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder o(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder p(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder q(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Replaces any list already stored under key. It returns the new empty list so the caller can
     * fill it.
     */
    public static ArrayList r(Map map, Object key) {
        ArrayList arrayList = new ArrayList();
        map.put(key, arrayList);
        return arrayList;
    }

    /**
     * The end is inclusive: s(1, 3) yields 1, 2, 3. If start is greater than end, it yields
     * nothing.
     */
    public static IntIterator s(int start, int end) {
        return new IntRange(start, end).iterator();
    }

    public static void t(int code, String name, HashMap map, String key) {
        // Stores a platform Pair of the boxed code and name under key, replacing any entry already
        // there.
        map.put(key, android.util.Pair.create(code, name));
    }

    /**
     * These return normally only for null. Any non-null argument throws ClassCastException.
     */
    public static void u(Paint paint) {
        if (paint != null) {
            throw new ClassCastException();
        }
    }

    public static void v(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void w(CoroutineContext.Element element) {
        if (element != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Always throws, whatever the argument.
     */
    public static void x(Object obj) {
        throw new ClassCastException();
    }

    /**
     * Any value outside 1 to 3 returns the string "null".
     */
    public static String y(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "NONE" : "TRANSFORMED" : "SOURCE";
    }

    public static String z(int i) {
        // Maps 1 to 3 to names in the same way as y. Unmatched values return the string "null".
        return i != 1 ? i != 2 ? i != 3 ? "null" : "DECODE_DATA" : "SWITCH_TO_SOURCE_SERVICE" : "INITIALIZE";
    }
}
