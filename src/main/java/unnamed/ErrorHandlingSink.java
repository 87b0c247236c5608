/*
 * Forwarding sink that turns the first IOException from write, flush or close into one onError
 * call and then stays quiet. No method rethrows, so callers never see the failure directly.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class ErrorHandlingSink extends ForwardingSink {
    public boolean failed;
    public final Function1 onError;

    public ErrorHandlingSink(Sink delegate, Function1 handler) {
        super(delegate);
        this.onError = handler;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        if (failed) {
            // After a failure the bytes are skipped rather than written, so the source buffer
            // still loses byteCount bytes as if the write had worked.
            source.skip(byteCount);
            return;
        }

        try {
            super.write(source, byteCount);
        } catch (IOException exc) {
            failed = true;
            this.onError.invoke(exc);
        }
    }

    @Override
    public void flush() {
        // flush and close do nothing after a failure; close then never closes the delegate.
        if (failed) {
            return;
        }

        try {
            super.flush();
        } catch (IOException exc) {
            failed = true;
            this.onError.invoke(exc);
        }
    }

    @Override
    public void close() {
        if (failed) {
            return;
        }

        try {
            super.close();
        } catch (IOException exc) {
            failed = true;
            this.onError.invoke(exc);
        }
    }
}
