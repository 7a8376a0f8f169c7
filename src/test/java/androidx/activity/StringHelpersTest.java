/*
 * Pins fixed results of three short-named StringHelpers methods: two that build text and one that
 * returns an int.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringHelpersTest {
    @Test
    public void speedAndLogTextsAreJoined() {
        // the update notification's speed text and the update log line
        assertEquals("1.2 MB/s", StringHelpers.m(new StringBuilder(), "1.2 MB", "/s"));
        assertEquals("failed\ntrace", StringHelpers.q("failed", "\n").append("trace").toString());
    }

    @Test
    public void varintSizeIsAdded() {
        assertEquals(1, StringHelpers.b(0, 0, 0, 0));
        // The expectation is written as a sum and equals 5 for the arguments 300, 1, 1, 1.
        assertEquals(2 + 3, StringHelpers.b(300, 1, 1, 1));
        assertEquals(5, StringHelpers.b(-1, 0, 0, 0));
    }
}
