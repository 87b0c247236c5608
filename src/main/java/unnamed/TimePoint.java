package unnamed;

/**
 * A point in time; AdRequestHandler kind 3 holds a start and an end, start not after end.
 */
public final class TimePoint {
    public long value;
}
