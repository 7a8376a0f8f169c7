/*
 * Declares a named, typed time source offering timestamps, lookup, range queries and reset.
 */
package app.timing;

public interface TimeSource {

    String getName();

    long getTimestamp();

    Object lookup(String localName);

    Object getRange(long start, long end);

    String getType();

    String getDescription();

    void reset();

}
