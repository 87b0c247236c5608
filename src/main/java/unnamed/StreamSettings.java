/*
 * Holds mutable int settings plus an int array and a count.
 */
package unnamed;

public final class StreamSettings {
    public int maxFrameSize;
    public int headerTableSize;
    public int flags;
    public int[] table;
    public int count;

}
