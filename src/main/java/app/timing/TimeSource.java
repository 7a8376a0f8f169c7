package app.timing;

import androidx.appcompat.app.u0_2;

public interface TimeSource {

    String getName();

    long getTimestamp();

    u0_2 lookup(String localName);

    u0_2 getRange(long start, long end);

    String getType();

    String getDescription();

    void reset();

}
