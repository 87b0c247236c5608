/*
 * Streams the payloads of consecutive HTTP/2 CONTINUATION frames as one Source. read returns bytes
 * of the current frame until remaining reaches zero, then parses the next 9-byte frame header from
 * the wrapped source and loops. The public fields carry the current frame's header between calls.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;

import okio.Buffer;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

/**
 * Reads a header block that continues across CONTINUATION frames of the same stream.
 */
public final class ContinuationSource implements Source {
    public final BufferedSource source;

    public int length;
    public int flags;
    public int streamId;
    public int padding;
    public int remaining;

    public ContinuationSource(BufferedSource source) {
        if (source == null) {
            throw new NullPointerException();
        }
        this.source = source;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (sink == null) {
            throw new NullPointerException();
        }
        while (true) {
            if (remaining == 0) {
                // Padding of the finished frame is skipped before the next header is read.
                source.skip(padding);
                padding = 0;
                // Flag 4 marks the end of the header block.
                if ((flags & 4) != 0) return -1; // We've consumed everything!

                int previousStreamId = streamId;

                // Header layout: a 3-byte length, a type byte, a flags byte, then a 4-byte stream
                // id with its top reserved bit masked off.
                length = remaining = SourceUtils.readMedium(source);
                int type = source.readByte() & 0xff;
                flags = source.readByte() & 0xff;
                if (FrameReader.logger.isLoggable(Level.FINE)) {
                    FrameReader.logger.fine(FrameLogger.describeFrame(streamId, length, type, flags, true));
                }
                streamId = (source.readInt() & 0x7fffffff);
                // Frame type 9 is CONTINUATION.
                if (type != 9) throw new IOException(type + " != TYPE_CONTINUATION");
                // Every frame in the block must stay on the stream of the frame before it.
                if (streamId != previousStreamId) {
                    ThrowHelper.throwIoException("TYPE_CONTINUATION streamId changed");
                    return 0L;
                }
            } else {
                // Reads no more than this frame has left; e.g. byteCount 8192 with 100 remaining
                // returns at most 100.
                long read = source.read(sink, Math.min(byteCount, remaining));
                if (read == -1) return -1;
                remaining -= read;
                return read;
            }
        }
    }

    @Override public Timeout timeout() {
        return source.timeout();
    }

    /**
     * Leaves the wrapped source open.
     */
    @Override
    public void close() throws IOException {
    }
}
