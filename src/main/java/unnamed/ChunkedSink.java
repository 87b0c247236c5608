/*
 * Writes an HTTP/1 chunked body into the connection's sink. Each non-empty write is framed as a
 * hex length line, the bytes, and a CRLF. Close sends the zero-length terminating chunk once,
 * detaches the timeout and sets the connection state to 3.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

/**
 * 分块输出流.
 */
public final class ChunkedSink implements Sink {
    public final Http1Connection connection;
    public final ForwardingTimeout timeout;
    public boolean closed;

    @Override
    public synchronized void close() throws IOException {

        // Repeated close calls write the terminator only once.
        if (this.closed) {
            return;
        }

        this.closed = true;
        this.connection.sink.writeUtf8("0\r\n\r\n");
        Http1Connection.detachTimeout(this.connection, this.timeout);
        this.connection.state = 3;
    }

    @Override
    public synchronized void flush() throws IOException {
        if (this.closed) {
            return;
        }
        this.connection.sink.flush();
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        BufferedSink sink = this.connection.sink;
        if (!this.closed) {
            // A zero count is skipped because a zero-length chunk would mark the end of the body.
            if (byteCount == 0L) {
                return;
            }
            // Example: a 26-byte write is framed as "1a\r\n", then the 26 bytes, then "\r\n".
            sink.writeHexadecimalUnsignedLong(byteCount);
            sink.writeUtf8("\r\n");
            sink.write(source, byteCount);
            sink.writeUtf8("\r\n");
            return;
        }
        ExceptionThrower.throwIllegalState("closed");
    }

    public ChunkedSink(Http1Connection connection) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(connection.sink.timeout());
    }

}
