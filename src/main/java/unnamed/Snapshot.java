/*
 * Holds one cache entry's key, sequence number and open sources, and closes all the sources
 * together when closed. The lengths array is null-checked but not stored.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;

import okio.Source;

public final class Snapshot implements Closeable {
    public final DiskLruCache diskLruCache;
    public final String key;
    public final long sequenceNumber;
    public final ArrayList sources;

    public Snapshot(DiskLruCache diskLruCache, String key, long sequenceNumber, ArrayList sources, long[] lengths) {
        // The getClass() calls act as null checks, throwing NullPointerException for a null key or
        // lengths.
        key.getClass();
        lengths.getClass();
        this.diskLruCache = diskLruCache;
        this.key = key;
        this.sequenceNumber = sequenceNumber;
        this.sources = sources;
    }

    @Override
    public final void close() {
        ArrayList list = this.sources;
        int i = 0;
        for (int n = list.size(); i < n; i++) {
            Object element = list.get(i);
            Source p = (Source) element;
            IoUtils.closeQuietly(p);
        }
    }
}
