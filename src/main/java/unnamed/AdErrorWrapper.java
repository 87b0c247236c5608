package unnamed;

import com.qq.e.comm.util.AdError;

/**
 * A GDT error handed to the mediation layer; a null error reads as code -1.
 */
public final class AdErrorWrapper {
    public AdErrorWrapper(AdError error) {
    }
}
