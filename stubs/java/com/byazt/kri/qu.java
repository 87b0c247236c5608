// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.kri;

import android.content.Context;
import android.content.Intent;

public final class qu {
    public static void bm(Context context, Intent intent, Object callback) {
    }
}
