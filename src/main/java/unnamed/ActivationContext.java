package unnamed;

import android.content.Context;

/**
 * The context a reporting step works with: the one of an activation's settings, or the one of a
 * revenue uploader (kind 2 for its network check, kind 1 for its flush job). May be null.
 */
public final class ActivationContext {
    public final Context context;

    public ActivationContext(SdkConfig settings) {
        this.context = settings != null ? settings.context : null;
    }

    public ActivationContext(Context context, int kind) {
        this.context = context;
    }
}
