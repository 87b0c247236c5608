/*
 * Wraps a request-body sink to enforce a declared length, where expectedLength -1 means unknown
 * and turns both checks off. write refuses any chunk that would pass the length, close refuses a
 * body shorter than it, and I/O failures from write, flush and close go through checkError, which
 * tells the exchange at most once along with the bytes written so far.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class ContentLengthSink extends ForwardingSink {
    public boolean closed;
    public boolean hasError;
    public final Exchange exchange;
    public final long expectedLength;
    public long bytesWritten;

    public ContentLengthSink(Exchange exchange, Sink delegate, long expectedLength) {
        super(delegate);
        this.exchange = exchange;
        this.expectedLength = expectedLength;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (closed) {
            ExceptionThrower.throwIllegalState("closed");
            return;
        } else if (expectedLength != -1L && bytesWritten + byteCount > expectedLength) {
            throw new ProtocolException(EnumValues.buildMessage("expected ", expectedLength, " bytes but received ").append(bytesWritten + byteCount).toString());
        }

        try {
            super.write(source, byteCount);
            // Counted only after the delegate accepts the bytes, so a failed write does not move
            // the total.
            this.bytesWritten += byteCount;
        } catch (IOException e) {
            throw checkError(e);
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            super.flush();
        } catch (IOException e) {
            throw checkError(e);
        }
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }

        // closed is set before the length check, so after a short-body ProtocolException a second
        // close returns at once without closing the delegate.
        closed = true;
        if (expectedLength != -1L && bytesWritten != expectedLength) {
            throw new ProtocolException("unexpected end of stream");
        }

        try {
            super.close();
            // After a clean close, checkError(null) still passes the final byte count to the
            // exchange once; the returned value is dropped.
            checkError(null);
        } catch (IOException e) {
            throw checkError(e);
        }
    }

    public IOException checkError(IOException exc) {
        // hasError keeps the exchange notice to one; later failures are returned unchanged without
        // calling it.
        if (hasError) {
            return exc;
        }

        hasError = true;
        long bytes = bytesWritten;
        return exchange.a(bytes, false, true, exc);
    }
}
