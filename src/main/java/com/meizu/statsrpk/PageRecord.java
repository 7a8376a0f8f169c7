/*
 * A plain mutable holder; toString prints all three fields on one line for logging.
 */
package com.meizu.statsrpk;

/** One started page: its name and start times (wall clock and elapsed). */
public final class PageRecord {
    public String pageName;
    public long startTime;
    public long startElapsedTime;

    @Override
    public String toString() {
        return "PageRecord{pageName=" + pageName + ", startTime=" + startTime + ", startElapsedTime=" + startElapsedTime + "}";
    }
}
