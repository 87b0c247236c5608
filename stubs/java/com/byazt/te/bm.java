// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.te;

import android.view.View;

public interface bm {
    void bm(View view);

    void bm(int i);
}
