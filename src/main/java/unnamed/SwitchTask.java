package unnamed;

/**
 * A caller of GroMoreSdk.initAsync waiting in the SDK state's listeners: type 0 waits for the init
 * (the first ad switch result), type 1 for the SDK start. The caller's AdLifecycle, wrapped in
 * callback (GdtAdListener2 kind 5), hears ready or the failure.
 */
public final class SwitchTask implements AdLoadCallback {
    public final GdtAdListener2 callback;
    public final int type;

    public SwitchTask(HotSearchManager manager, GdtAdListener2 callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        callback.flush();
    }

    @Override
    public void onLoadFailed(int code, String message) {
        ((AdLifecycle) callback.holder).onError(code, message);
    }
}
