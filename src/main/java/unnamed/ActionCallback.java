/*
 * Adapts the com.byazt.iqx.qu.bm callbacks to owner.listener: the no-argument bm() forwards to
 * fn(), while qu() and the three-argument bm both call z() and ignore their arguments.
 */
package unnamed;

public final class ActionCallback implements com.byazt.iqx.qu.bm {
    public final AdEventForwarder owner;

    public ActionCallback(AdEventForwarder owner) {
        this.owner = owner;
    }

    @Override
    public final void bm() {
        owner.listener.fn();
    }

    @Override
    public final void qu() {
        owner.listener.z();
    }

    @Override
    public final void bm(int i, String str, boolean z) {
        owner.listener.z();
    }
}
