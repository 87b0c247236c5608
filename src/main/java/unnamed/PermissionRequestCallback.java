/*
 * On error, passes a message built from the throwable to au.s; the no-argument bm does nothing.
 */
package unnamed;

import com.byazt.kri.au;
import com.byazt.kri.qu.bm;

public final class PermissionRequestCallback implements bm {

    @Override
    public void bm(Throwable t) {
        au.s("requestPermission->startActivity error :" + t.toString());
    }

    @Override
    public void bm() {
    }
}
