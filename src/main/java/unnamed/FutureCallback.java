/*
 * Adapts call callbacks to a CallFuture in one of two modes. Failures fail the future in both
 * modes; the modes differ only in how a response completes it.
 */
package unnamed;

public final class FutureCallback implements CallCallback {
    public final int mode;
    public final CallFuture future;

    public FutureCallback(CallFuture fVar, int i) {
        this.mode = i;
        this.future = fVar;
    }

    @Override
    public final void onFailure(ApiCall call, Throwable t) {
        switch (this.mode) {
            case 0:
                this.future.completeExceptionally(t);
                return;
            default:
                this.future.completeExceptionally(t);
                return;
        }
    }

    @Override
    public final void onResponse(ApiCall call, ApiResponse response) {
        switch (this.mode) {
            case 0:
                // In mode 0 a successful status yields just the body, and any other status fails
                // the future with an HttpError wrapping the response.
                if (response.rawResponse.isSuccessful()) {
                    this.future.complete(response.body);
                    return;
                } else {
                    this.future.completeExceptionally(new HttpError(response));
                    return;
                }
            default:
                // Other modes complete with the whole response, whatever its status.
                this.future.complete(response);
                return;
        }
    }
}
