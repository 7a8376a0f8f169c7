package androidx.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringHelpersTest {
    @Test
    public void speedAndLogTextsAreJoined() {
        // the update notification's speed text and the update log line
        assertEquals("1.2 MB/s", h_2.m(new StringBuilder(), "1.2 MB", "/s"));
        assertEquals("failed\ntrace", h_2.q("failed", "\n").append("trace").toString());
    }

    @Test
    public void varintSizeIsAdded() {
        assertEquals(1, h_2.b(0, 0, 0, 0));
        assertEquals(2 + 3, h_2.b(300, 1, 1, 1));
        assertEquals(5, h_2.b(-1, 0, 0, 0));
    }
}
